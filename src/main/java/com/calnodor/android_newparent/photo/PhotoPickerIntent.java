/*
 * Builds an Intent that opens PhotoPickerActivity, and each setter stores one picker option as an
 * extra under a fixed key for the activity to read.
 */
package com.calnodor.android_newparent.photo;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 跳转至PhotoPickerActivity的intent构建器<br/>
 * 请使用本Intent传递参数<br/>
 */
public class PhotoPickerIntent extends Intent {

    /**
     * @param context 传context进来
     */
    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /**
     * @param show 启动相机
     */
    public void setShowCarema(boolean show) {
        this.putExtra("show_camera", show);
    }

    /**
     * @param total 最大可选择图片数
     */
    public void setMaxTotal(int total) {
        this.putExtra("max_select_count", total);
    }

    /**
     * @param mode 选择模式，以其toString()的数值传递
     */
    public void setSelectModel(SelectModel mode) {
        // Integer.parseInt throws NumberFormatException unless the mode's toString() is a plain
        // decimal integer, so SelectModel values must keep that form.
        this.putExtra("select_count_mode", Integer.parseInt(mode.toString()));
    }

    /**
     * @param imagePathis 已选中的照片地址， 用于回显选中状态
     */
    public void setSelectedPaths(ArrayList<String> imagePathis) {
        this.putStringArrayListExtra("default_result", imagePathis);
    }
    /**
     * 设置配置参数
     *
     * @param config 参数配置
     */
    public void setImageConfig(ImageConfig config) {
        this.putExtra("image_config", config);
    }

}
