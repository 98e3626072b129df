/*
 * Checks the home screens that show school notices, plans of a given type and the parent's
 * schools, all filled from the server's seeded data. planRow starts PlanActivitys with a type
 * extra, checks its title and single row, and returns that row. coursePlan and recipes then check
 * its author and text.
 */
package com.calnodor.android_newparent.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.ui.activity.home.NoticeActivity;
import com.calnodor.android_newparent.ui.activity.home.PlanActivitys;
import com.calnodor.android_newparent.ui.activity.home.SchoolMessagActivity;
import com.calnodor.android_newparent.ui.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NoticesTest extends ServerTestBase {
    @Before
    public void login() {
        loginAs("13800000000", "123456");
    }

    @Test
    public void schoolNoticesOfBothSchools() {
        NoticeActivity a = Robolectric.setupActivity(NoticeActivity.class);
        ListView list = a.findViewById(R.id.notice_list);
        waitFor(() -> list.getAdapter() != null);
        // With data loaded, the empty-state placeholder must be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.liner_empty).getVisibility());
        shadowOf(list).populateItems();
        // The notices of both of the parent's schools are listed, three in all.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("彩虹幼儿园", text(list.getChildAt(0), R.id.notice_name));
        View row = list.getChildAt(1);
        assertEquals("阳光幼儿园", text(row, R.id.notice_name));
        assertEquals("元旦放假三天，1月4日正常入园，请家长做好安排。", text(row, R.id.notice_content));
        // This notice carries one image in its grid.
        assertEquals(1, ((GridView) row.findViewById(R.id.notice_gv)).getAdapter().getCount());
    }

    static View planRow(String type, String title) {
        // The type extra picks the plan kind: "3" gives the title 课程计划 and "2" gives 营养食谱.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlanActivitys.class).putExtra("type", type);
        PlanActivitys a = Robolectric.buildActivity(PlanActivitys.class, in).setup().get();
        assertEquals(title, text(a.getWindow().getDecorView(), R.id.Title));
        ListView list = a.findViewById(R.id.plan_list);
        // Each plan type is seeded with exactly one entry.
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals(1, ((GridView) row.findViewById(R.id.plan_gv)).getAdapter().getCount());
        return row;
    }

    @Test
    public void coursePlan() {
        View row = planRow("3", "课程计划");
        assertEquals("王老师", text(row, R.id.plan_name));
        assertEquals("周一 儿歌；周二 绘画；周三 数字游戏；周四 户外活动；周五 故事会。", text(row, R.id.plan_content));
    }

    @Test
    public void recipes() {
        View row = planRow("2", "营养食谱");
        assertEquals("李园长", text(row, R.id.plan_name));
        assertEquals("早餐 牛奶鸡蛋；午餐 米饭、番茄炒蛋、青菜豆腐汤；午点 水果。", text(row, R.id.plan_content));
    }

    @Test
    public void mySchools() {
        SchoolMessagActivity a = Robolectric.setupActivity(SchoolMessagActivity.class);
        HorizontalListView schools = a.findViewById(R.id.school_horlist);
        waitFor(() -> schools.getAdapter() != null);
        // The parent belongs to two schools, shown in this order.
        assertEquals(2, schools.getAdapter().getCount());
        assertEquals("阳光幼儿园", text(schools.getAdapter().getView(0, null, schools), R.id.popbaby_tv));
        assertEquals("彩虹幼儿园", text(schools.getAdapter().getView(1, null, schools), R.id.popbaby_tv));
    }
}
