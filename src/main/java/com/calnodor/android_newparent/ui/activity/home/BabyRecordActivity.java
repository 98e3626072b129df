/*
 * Shows a baby's attendance timeline as a server web page inside a WebView. onCreate reads the
 * stored user info and the "bid" extra and loads the page for today's month and day. A popup
 * calendar built in createPop lets the user pick another month or day, and getRecord then rebuilds
 * the same URL with the new selection. The page is built from the uid, bid, month and day query
 * parameters on a base address taken from the "parentapp.server" system property, with a built-in
 * default.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.datepicker.DateCheckView;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.util.Calendar;

/**
 * 考勤记录
 *
 */
public class BabyRecordActivity extends BaseActivityBorad implements View.OnClickListener {

    private PopupWindow window;
    private WebView webView;
    /**
     * Month is 1-based and day is the day of the month; both are replaced by the calendar
     * selection in getRecord.
     */
    private int myMonth;
    private MyInfo info;
    private int day;
    private String babyId;
    private String TAG = "考勤时光轴";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_record);
        ComHeader comHeader=(ComHeader)findViewById(R.id.record_title);
        comHeader.init(TAG, R.drawable.month_check,this);
        // User info is read from the JSON stored under "userInfo"; its id becomes the uid query
        // parameter.
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        babyId = getIntent().getStringExtra("bid");
        webView=(WebView) findViewById(R.id.record_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled because the timeline page is rendered by the server's web page,
        // not by native views.
        settings.setJavaScriptEnabled(true);
        Calendar calendar = Calendar.getInstance();
        // Date.getMonth is zero-based, so March yields 2, and the next line turns it into 3 to
        // match the calendar and the URL.
        int month = calendar.getTime().getMonth();
        month =month+1;
        day = calendar.getTime().getDate();
        myMonth=month;
        Log.i("riq",day+"\n"+myMonth);
        // For example, month 3 and day 15 produce a query ending in "&month=3&day=15".
        webView.loadUrl(System.getProperty("parentapp.server", "http://m.school-portal.example/") + "clock/month?uid="+info.getData().getId()+"&bid="+babyId+"&month="+myMonth+"&day="+day);
        // The custom client keeps followed links inside this WebView.
        webView.setWebViewClient(new webClient());
        createPop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                // The back button first closes the calendar, then steps back through the web
                // history, and finishes the activity only when there is no page to go back to.
                if (webView.canGoBack())
                    webView.goBack();//返回上个页面
                else
                    finish();//关闭当前页面
                break;
            case R.id.right_linear:
                // The null check guards against a click arriving before createPop has run.
                if (window != null) {
                    if (window.isShowing()) {
                        window.dismiss();
                    } else {
                        window.showAsDropDown(v);
                    }
                }
                break;
        }
    }


    /**
     * Builds the calendar popup. The arrows move the calendar a month and reload at once, and
     * tapping a date also reloads, each through getRecord.
     */
    private void createPop() {
        Display dis = getWindowManager().getDefaultDisplay();
        int w = dis.getWidth();
        View view = View.inflate(this, R.layout.record_date_check_pop, null);
        final TextView dayTv = (TextView) view.findViewById(R.id.date_text);
        ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);
        final DateCheckView checkView = (DateCheckView) view.findViewById(R.id.monthDateView);
        // The calendar opens on the month that was loaded first, and dayTv is passed to it as its
        // label.
        checkView.setSelMonth(myMonth);
        checkView.setTextView(dayTv);
        // The popup is half the screen wide and has a fixed height of 750 px.
        window = new PopupWindow(view, w / 2, 750);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkView.onLeftClick();
                getRecord(checkView);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkView.onRightClick();
                getRecord(checkView);
            }
        });
        checkView.setDateClick(new DateCheckView.DateClick() {
            @Override
            public void onClickOnDate() {
                getRecord(checkView);
            }
        });
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // A fully transparent background together with outside touch lets a tap outside the popup
        // close it.
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        window.setBackgroundDrawable(dw);
        window.update();
    }

    /**
     * Copies the calendar's selected month and day into the fields and reloads the page with them.
     */
    private void getRecord(DateCheckView checkView) {
        myMonth = checkView.getmSelMonth();
        day = checkView.getmSelDay();
        webView.loadUrl(System.getProperty("parentapp.server", "http://m.school-portal.example/") + "clock/month?uid="+info.getData().getId()+"&bid="+babyId+"&month="+myMonth+"&day="+day);
        Log.i("考勤",System.getProperty("parentapp.server", "http://m.school-portal.example/") + "clock/month?uid="+info.getData().getId()+"&bid="+babyId+"&month="+myMonth+"&day="+day);

    }
    private class webClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link loads in the same view, and returning true stops the system from handing
            // the URL to an external browser.
            view.loadUrl(url);
            return true;
        }
    }
}
