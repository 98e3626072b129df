package com.calnodor.android_newparent.photo;

import java.io.Serializable;

/**
 * 图片选择的参数配置
 */
public class ImageConfig implements Serializable {
}
