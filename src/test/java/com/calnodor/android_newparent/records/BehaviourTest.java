/*
 * Checks the behaviour screen for one baby: the name, three type tabs, the first type label, and a
 * horizontal strip of two students, each with three tagged marks and a name. Clicking a student
 * must paint its container with the primary color.
 */
package com.calnodor.android_newparent.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.model.BabyMarkBean;
import com.calnodor.android_newparent.ui.activity.home.BehaviourActivity;
import com.calnodor.android_newparent.ui.view.HorizontalListView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BehaviourTest extends ServerTestBase {
    @Test
    public void behaviourShowsEachStudentsGradePerType() {
        loginAs("13800000000", "123456");
        // The bean is built from JSON with only bid and baby_name set. That is all the screen
        // needs for this test.
        BabyMarkBean bean = new Gson().fromJson("{\"bid\":\"1\",\"baby_name\":\"乐乐\"}", BabyMarkBean.class);
        BehaviourActivity a = Robolectric.buildActivity(BehaviourActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        assertEquals("乐乐", ((TextView) a.findViewById(R.id.baby_name)).getText().toString());
        // The strip is filled after the data loads, so the test waits for a child before counting
        // tabs and students.
        waitFor(() -> a.findViewById(R.id.star_hor) != null && ((HorizontalListView) a.findViewById(R.id.star_hor)).getChildCount() > 0);
        assertEquals(3, ((TabLayout) a.findViewById(R.id.title_tab)).getTabCount());
        ListView types = a.findViewById(R.id.star_list);
        // populateItems creates the ListView's children so that getChildAt(0) exists.
        shadowOf(types).populateItems();
        assertEquals("礼貌", ((TextView) types.getChildAt(0)).getText().toString());
        HorizontalListView students = a.findViewById(R.id.star_hor);
        assertEquals(2, students.getChildCount());
        ViewGroup ming = students.getChildAt(0).findViewById(R.id.container);
        assertEquals("明明", ((TextView) ming.getChildAt(3)).getText().toString());
        // Tags are compared as objects, so type matters: the first and third must be Strings, and
        // the second the Integer 0.
        assertEquals("3", ming.getChildAt(0).getTag());
        assertEquals(0, ming.getChildAt(1).getTag());
        assertEquals("2", ming.getChildAt(2).getTag());
        students.performItemClick(students.getChildAt(1), 1, 1);
        ViewGroup tian = students.getChildAt(1).findViewById(R.id.container);
        assertEquals(a.getResources().getColor(R.color.primary), ((ColorDrawable) tian.getBackground()).getColor());
    }
}
