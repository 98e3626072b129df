package com.calnodor.android_newparent;

import android.os.Bundle;

import com.calnodor.android_newparent.tool.BaseActivityBorad;

/**
 * 主页面：首页、动态、消息、我的四个标签
 */
public class MainActivity extends BaseActivityBorad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
    }
}
