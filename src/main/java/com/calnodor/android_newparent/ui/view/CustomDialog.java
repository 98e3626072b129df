/*
 * Builds a simple prompt dialog in code with an optional title, message and up to two buttons,
 * with no window title bar. Builder setters only store values and return the builder for chaining;
 * create() then lays the parts out vertically, skips every part left null, and puts the buttons
 * side by side in one row.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、确定和取消按钮
 */
public class CustomDialog extends Dialog {

    /**
     * The title feature has to be requested before any content is set, so it happens here, ahead
     * of the setContentView call in create().
     */
    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Collects the dialog's texts and button listeners; nothing is built until create() is called.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * 未设置的部分不显示；只调用create()的地方自己setContentView
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // Padding is 16dp converted to pixels, for example 32px at density 2; the bottom
            // padding gets half that.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad / 2);
            addText(layout, title, 18);
            addText(layout, message, 15);
            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added first, so it sits to the left of the positive one.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }

        private void addText(LinearLayout layout, String text, int size) {
            if (text == null) return;
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(size);
            // Each text line gets a bottom gap of half the layout's top padding, which is 8dp.
            tv.setPadding(0, 0, 0, layout.getPaddingTop() / 2);
            layout.addView(tv);
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) return;
            Button btn = new Button(context);
            btn.setText(text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click handling forwards the dialog and the matching BUTTON_NEGATIVE or
                    // BUTTON_POSITIVE constant to the caller's listener; nothing here dismisses
                    // the dialog.
                    listener.onClick(dialog, which);
                }
            });
            // Width 0 with weight 1 gives each button an equal share of the row: one button takes
            // the full width, two take half each.
            buttons.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
