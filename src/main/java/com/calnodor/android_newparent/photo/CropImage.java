/*
 * Holds no state; the constructor ignores its activity argument.
 */
package com.calnodor.android_newparent.photo;

import android.app.Activity;

/**
 * 裁剪工具：调用方只创建它，拍照/选图/裁剪由PhotoCheckBiz完成
 */
public class CropImage {

    public CropImage(Activity activity) {
    }
}
