/*
 * Checks the class-message and receipt lists. Rows of ClassListActivity open ClassDetailActivity,
 * whose image grid starts PlanGvActivity with the full image list. Rows of BackListActivity are
 * deleted through a confirm dialog, which the server records in push_news. The click helper finds
 * buttons by their text, because dialog buttons have no id.
 */
package com.calnodor.android_newparent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.ui.activity.home.PlanGvActivity;
import com.calnodor.android_newparent.ui.activity.message.BackListActivity;
import com.calnodor.android_newparent.ui.activity.message.ClassDetailActivity;
import com.calnodor.android_newparent.ui.activity.message.ClassListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTest extends ServerTestBase {
    @Before
    public void login() {
        loginAs("13800000000", "123456");
    }

    /** Clicks the view showing this text under root (dialog and popup buttons have no id). */
    static boolean click(View root, String label) {
        // Depth-first search that stops at the first matching TextView whose performClick reports
        // a handled click. If a matching view has no click listener, performClick returns false
        // and the search goes on to later views.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (click(((ViewGroup) root).getChildAt(i), label)) return true;
        // Views that are neither a matching TextView nor a ViewGroup, and empty groups, yield
        // false.
        return false;
    }

    @Test
    public void classMessagesListAndOpenOne() {
        ClassListActivity a = Robolectric.setupActivity(ClassListActivity.class);
        ListView list = a.findViewById(R.id.class_list_view);
        // The list is seeded with exactly two messages.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // populateItems lays out real child rows, so getChildAt returns views that take part in
        // the list's item clicks, unlike rows built by the adapter alone.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("王老师", text(row, R.id.class_name));
        assertEquals("今天小一班的小朋友们学习了折纸，作品已贴在教室墙上。", text(row, R.id.contentTextView));
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ClassDetailActivity d = Robolectric.buildActivity(ClassDetailActivity.class, next).setup().get();
        assertEquals("王老师", text(d.getWindow().getDecorView(), R.id.class_name));
        GridView gv = d.findViewById(R.id.class_gv);
        assertEquals(2, gv.getAdapter().getCount());
        // Clicking grid cell 1 should open the viewer on the second image, class2.png, found at
        // index 1 of the plan list.
        gv.getAdapter().getView(1, null, gv).performClick();
        Intent pic = shadowOf(d).getNextStartedActivity();
        assertEquals(PlanGvActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("class2.png", pic.getBundleExtra("bundle").getStringArrayList("plan").get(1));
    }

    @Test
    public void receiptsListAndDeleteOne() {
        BackListActivity a = Robolectric.setupActivity(BackListActivity.class);
        ListView list = a.findViewById(R.id.class_list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("王老师", text(row, R.id.name_tv));
        // 连删两条，不等第一条的回复
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).performClick();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        // Both rows must leave the list once the server replies.
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Deleting only hides a message: both push_news rows remain, and each has a non-empty
        // hidden array.
        for (int i = 0; i < 2; i++) assertFalse(server.table("push_news").get(i).getAsJsonObject().getAsJsonArray("hidden").isEmpty());
    }
}
