/*
 * Shows the about screen: a header titled with TAG and tinted with the primary color, plus the app
 * version from VersionUtil shown after the prefix "版本号：V".
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.VersionUtil;

/**
 * 关于我们：应用名称和版本号
 */
public class SetDeteciton extends BaseActivityBorad implements View.OnClickListener {
    private static final String TAG = "关于我们";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_about);
        ComHeader header = (ComHeader) findViewById(R.id.title_bar);
        header.init(this, TAG, this);
        header.background(R.color.primary);
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：V" + VersionUtil.getVersionName());
    }

    @Override
    public void onClick(View v) {
        // The header was given this activity as its click listener, so any click that reaches here
        // closes the screen without checking which view sent it.
        finish();
    }
}
