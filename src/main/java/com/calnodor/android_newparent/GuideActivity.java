/*
 * Launch screen that routes on at once if a guide value is already stored; otherwise it shows a
 * ViewPager of guide pages built from a string array, and the button on the last page stores that
 * value and routes on. Routing picks the main page only when the stored login flag is true and
 * user info exists, and the login page otherwise.
 */
package com.calnodor.android_newparent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnodor.android_newparent.adapter.GuideViewAdapter;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.fig;
import com.calnodor.android_newparent.ui.login.LoginMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：首次打开显示引导页；之后已登录进入主页，未登录进入登录
 */
public class GuideActivity extends BaseActivityBorad implements GuideViewAdapter.btnListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is written in btninto, so once the guide has been finished this branch skips
        // the layout entirely.
        if (LogUtils.getShare(this, fig.GUIDE_PAGER, 1) != null) {
            goOn();
            return;
        }
        setContentView(R.layout.activity_guide);
        String[] texts = getResources().getStringArray(R.array.guide_pages);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            // The removeView cast below requires the guide_page root to be a ViewGroup.
            View page = View.inflate(this, R.layout.guide_page, null);
            ((TextView) page.findViewById(R.id.guide_text)).setText(texts[i]);
            // 只有最后一页有进入按钮
            if (i < texts.length - 1) {
                ((ViewGroup) page).removeView(page.findViewById(R.id.guide_btnlogin));
            }
            pages.add(page);
        }
        ((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new GuideViewAdapter(pages, this, this));
    }

    @Override
    public void btninto() {
        // Storing any non-null value under GUIDE_PAGER is what makes the check in onCreate skip
        // the guide next time.
        LogUtils.Share(this, fig.GUIDE_PAGER, String.valueOf(System.currentTimeMillis()), 1);
        goOn();
    }

    private void goOn() {
        startActivity(new Intent(this, LogUtils.getShare(this, "login", 2).equals(true) && LogUtils.getShare(this, "userInfo", 1) != null ? MainActivity.class : LoginMainActivity.class));
        // Finished after starting the next screen so Back does not return here.
        finish();
    }
}
