/*
 * Checks that the baby attendance page loads today's month and day, then follows a month and day
 * picked in the calendar popup. The expected URL is rebuilt from a local Calendar moved the same
 * way the popup is driven.
 */
package com.calnodor.android_newparent.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.ui.activity.home.BabyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class AttendanceTest extends ServerTestBase {
    private static final String PAGE = System.getProperty("parentapp.server") + "clock/month?uid=1&bid=1&month=";

    @Test
    public void attendanceCalendarFollowsThePickedMonthAndDay() {
        loginAs("13800000000", "123456");
        BabyRecordActivity a = Robolectric.buildActivity(BabyRecordActivity.class, new Intent().putExtra("bid", "1")).setup().get();
        WebView web = a.findViewById(R.id.record_webview);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 on every month in the URL.
        assertEquals(PAGE + (c.get(Calendar.MONTH) + 1) + "&day=" + c.get(Calendar.DAY_OF_MONTH), shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.right_linear).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, pop.isShowing());
        View v = pop.getContentView();
        // The day is set to 1 before adding a month. The first's weekday then places the grid, and
        // no short month clamps the day.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        v.findViewById(R.id.iv_right).performClick();
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", ((TextView) v.findViewById(R.id.date_text)).getText().toString());
        View days = v.findViewById(R.id.monthDateView);
        days.layout(0, 0, 700, 600);
        // Cells run seven per row from Sunday, so the first sits at column DAY_OF_WEEK - 1, and
        // the 15th sits two rows below it. For example, if the first is a Wednesday, DAY_OF_WEEK
        // is 4 and cell is 17, giving column 3 and row 2. The tap then lands at (350, 250) in the
        // 700x600 layout's 100-pixel cells.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + 14;
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (cell % 7 + 0.5f) * 100, (cell / 7 + 0.5f) * 100, 0));
        assertEquals(PAGE + (c.get(Calendar.MONTH) + 1) + "&day=15", shadowOf(web).getLastLoadedUrl());
    }
}
