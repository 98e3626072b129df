/*
 * A PopupWindow subclass whose constructor accepts a context and sets up nothing.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.widget.PopupWindow;

public class PopPhotoSelection extends PopupWindow{

    public PopPhotoSelection(Context context) {
    }
}
