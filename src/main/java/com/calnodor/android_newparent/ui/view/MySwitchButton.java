/*
 * A Switch with no added behaviour; it provides only the constructor used for layout inflation.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮（私信匿名开关）
 */
public class MySwitchButton extends Switch {

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
