/*
 * Holds no state; the constructor ignores its context argument.
 */
package com.calnodor.android_newparent.photo;

import android.content.Context;

/**
 * 拍照管理：调用方只创建它
 */
public class ImageCaptureManager {

    public ImageCaptureManager(Context context) {
    }
}
