/*
 * An AlertDialog whose content is the dialog_call layout, with the constructor's title shown in
 * tv_phone. The cancel button only dismisses. The OK button runs the subclass's okClick() and then
 * dismisses. The view is built in onCreate, so title is read when the dialog is first shown.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

/**
 * 对话框类
 * 定义一个方法，实现点击确定按钮后想做的操作
 */
public abstract class Dialog extends AlertDialog {
    private String title=null;


    public Dialog(Context context,  String title) {
        super(context);
        this.title = title;
    }

    public Dialog(Context context, String title, final View.OnClickListener ok) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_call, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_phone);
        tv.setText(title);

        Button btnCancel = (Button) view.findViewById(R.id.bt_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnOK = (Button) view.findViewById(R.id.bt_call);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The subclass action runs while the dialog is still showing, and dismiss()
                // follows it.
                okClick();
                dismiss();
            }
        });


        setContentView(view);
    }

    /**
     * Subclasses put the confirm action here; it runs on the OK button's click.
     */
    public abstract void okClick();
}
