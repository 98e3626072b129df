/*
 * Enum whose toString returns "1" for every constant, MULTI included.
 */
package com.calnodor.android_newparent.photo;

/**
 * 图片选择模式，以toString()的数值传给PhotoPickerActivity
 */
public enum SelectModel {
    MULTI;

    @Override
    public String toString() {
        return "1";
    }
}
