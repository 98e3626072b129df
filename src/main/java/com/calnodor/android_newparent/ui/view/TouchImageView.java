/*
 * An ImageView with no added behaviour; it provides only the constructor used for layout
 * inflation.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片查看器中的图片
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
