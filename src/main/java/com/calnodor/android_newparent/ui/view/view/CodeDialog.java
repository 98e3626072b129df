/*
 * An alert dialog holding a message and one OK button; instances come only from createDialog
 * because the constructor is private.
 */
package com.calnodor.android_newparent.ui.view.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 扫码绑定结果提示框
 */
public class CodeDialog extends AlertDialog {

    private CodeDialog(Context context) {
        super(context);
    }

    public static CodeDialog createDialog(Context context, String message) {
        CodeDialog dialog = new CodeDialog(context);
        dialog.setMessage(message);
        // With a null listener the button does nothing extra and, as with any AlertDialog button,
        // dismisses the dialog.
        dialog.setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
        return dialog;
    }
}
