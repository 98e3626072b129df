/*
 * Checks the exam results list and the per-subject rank chart for the logged-in parent. The list
 * must show two babies, each row with a subject list that grows from two to three on expanding and
 * a query link that opens the chart. The chart screen must show three subject tabs, rank text for
 * class and grade, and a four-child chart whose header is the trend title. Its ranks must change
 * when another tab is picked.
 */
package com.calnodor.android_newparent.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.ui.activity.home.AchievementListActivity;
import com.calnodor.android_newparent.model.BabyMarkBean;
import com.calnodor.android_newparent.ui.activity.home.BabyScoreChartsActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ScoresTest extends ServerTestBase {
    /**
     * Every test here needs the same logged-in account, so login runs before each one.
     */
    @Before
    public void login() {
        loginAs("13800000000", "123456");
    }

    @Test
    public void examResultsListEachBabysLatestScores() {
        AchievementListActivity a = Robolectric.setupActivity(AchievementListActivity.class);
        ListView list = a.findViewById(R.id.my_expand);
        waitFor(() -> list.getAdapter() != null);
        // ListView children exist only after populateItems, and again after the data changes.
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getChildAt(0);
        assertEquals("乐乐", ((TextView) row.findViewById(R.id.baby_name)).getText().toString());
        assertEquals("上学期期末测评", ((TextView) row.findViewById(R.id.tv_exam_name)).getText().toString());
        ListView subs = row.findViewById(R.id.List_Subjects);
        assertEquals(2, subs.getAdapter().getCount());
        // Expanding rebuilds the rows, so the list is repopulated and the subject list fetched
        // again before counting.
        row.findViewById(R.id.Rea_expand).performClick();
        shadowOf(list).populateItems();
        subs = list.getChildAt(0).findViewById(R.id.List_Subjects);
        assertEquals(3, subs.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.tv_query).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BabyScoreChartsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scoreChartsShowRanksPerSubject() {
        // Only bid and baby_name are set on the bean passed to the chart screen.
        BabyMarkBean bean = new Gson().fromJson("{\"bid\":\"1\",\"baby_name\":\"乐乐\"}", BabyMarkBean.class);
        Intent in = new Intent().putExtra("bean", bean);
        BabyScoreChartsActivity a = Robolectric.buildActivity(BabyScoreChartsActivity.class, in).setup().get();
        TabLayout tabs = a.findViewById(R.id.title_tab);
        TextView cRank = a.findViewById(R.id.charts_class), gRank = a.findViewById(R.id.charts_grade);
        // Ranks arrive asynchronously, so the test waits for class rank text before checking the
        // tabs.
        waitFor(() -> cRank.getText().length() > 0);
        assertEquals(3, tabs.getTabCount());
        assertEquals("语言", tabs.getTabAt(0).getText().toString());
        assertEquals("1", cRank.getText().toString());
        LinearLayout chart = a.findViewById(R.id.root);
        assertEquals(4, chart.getChildCount());
        assertEquals("成绩走势", ((TextView) chart.getChildAt(0)).getText().toString());
        // Selecting the second tab reloads its ranks, so the test waits for the class rank to
        // change before reading the grade rank.
        tabs.getTabAt(1).select();
        waitFor(() -> cRank.getText().toString().equals("2"));
        assertEquals("2", gRank.getText().toString());
    }
}
