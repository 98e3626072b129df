/*
 * Covers parent verification, adding family members by phone, and unbinding members, all against
 * the test server. register creates a fresh parent through the server's HTTP endpoints and returns
 * its id from the parents table. linked checks the links table for a parent and baby pair.
 * clickButton clicks a dialog Button found by its text. Tests log in as the seeded account or a
 * newly registered one, then read server tables to confirm what the UI did.
 */
package com.calnodor.android_newparent.vip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.model.MemberBean;
import com.calnodor.android_newparent.ui.activity.mine.AddMemberActivity;
import com.calnodor.android_newparent.ui.activity.mine.FamilyActivity;
import com.calnodor.android_newparent.ui.activity.mine.MemberActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** 家长认证, 家庭成员与解绑, 添加成员 */
public class FamilyTest extends ServerTestBase {

    /** 注册一个新家长（验证码由服务器返回），返回其id */
    static String register(String phone) throws Exception {
        // The verify request for this phone is sent before register, which passes no code itself.
        http("parent/sendVerify?type=1&phone=" + phone);
        http("parent/register?password=123456&phone=" + phone);
        // The new parent's id is read back from the parents table by phone.
        return row("parents", "parent_phone", phone).get("id").getAsString();
    }

    static boolean linked(String pid, String bid) {
        // The ids are compared as strings. The first links row matching both ends the scan with
        // true.
        for (JsonElement e : server.table("links")) {
            JsonObject l = e.getAsJsonObject();
            if (pid.equals(l.get("pid").getAsString()) && bid.equals(l.get("bid").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void verifyParent() throws Exception {
        // Each test registers its own phone number, so registrations never clash across tests.
        String id = register("13900000100");
        loginAs("13900000100", "123456");
        FamilyActivity a = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.family_name)).setText("李娜");
        ((EditText) a.findViewById(R.id.family_about)).setText("母亲");
        ((EditText) a.findViewById(R.id.family_number)).setText("110101199001011234");
        a.findViewById(R.id.btn_family).performClick();
        // The activity finishes only once verification succeeds.
        waitFor(a::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        JsonObject p = row("parents", "id", id);
        assertEquals("1", p.get("is_auth").getAsString());
        assertEquals("母亲", p.get("parent_relation").getAsString());

        // 已认证：再次打开只读显示
        FamilyActivity b = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        // Reopened after verification, the form is read-only. The test waits for the button to be
        // disabled before reading the stored name.
        waitFor(() -> !b.findViewById(R.id.btn_family).isEnabled());
        assertEquals("李娜", ((EditText) b.findViewById(R.id.family_name)).getText().toString());
    }

    @Test
    public void addMemberByPhone() throws Exception {
        String pid = register("13900000101");
        loginAs("13800000000", "123456");
        MemberActivity m = Robolectric.buildActivity(MemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class).putExtra("bid", "4")).setup().get();
        ListView list = m.findViewById(R.id.list_member);
        waitFor(() -> list.getAdapter() != null);
        int before = list.getAdapter().getCount();
        m.findViewById(R.id.right_linear).performClick();
        // The add screen is started for result. Its record gives the intent now and lets
        // receiveResult route the answer back later.
        Intent add = shadowOf(m).getNextStartedActivityForResult().intent;
        AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class, add).setup().get();
        EditText phone = a.findViewById(R.id.et_phone);
        // A ten-digit number fails the phone check, so a toast appears and the activity stays
        // open.
        phone.setText("2390000010");
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入有效手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        phone.setText("13900000101");
        a.findViewById(R.id.tv_sure).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(linked(pid, "4"));
        // The result is delivered by hand to MemberActivity, which then reloads and shows one more
        // member.
        shadowOf(m).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == before + 1);
    }

    @Test
    public void unbindMember() throws Exception {
        String pid = register("13900000102"), pid2 = register("13900000103");
        loginAs("13800000000", "123456");
        for (String phone : new String[]{"13900000102", "13900000103"}) {
            AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AddMemberActivity.class).putExtra("bid", "4")).setup().get();
            ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
            // Each member is added through its own AddMemberActivity for baby 4, and the loop
            // waits for each to finish.
            a.findViewById(R.id.tv_sure).performClick();
            waitFor(a::isFinishing);
        }
        assertTrue(linked(pid, "4") && linked(pid2, "4"));
        MemberActivity m = Robolectric.buildActivity(MemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class).putExtra("bid", "4")).setup().get();
        ListView list = m.findViewById(R.id.list_member);
        waitFor(() -> list.getAdapter() != null);
        // Row 0 shows FVIP in its option view, where member rows show 解绑.
        assertEquals("FVIP", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_Option)).getText().toString());
        int pos = 0, pos2 = 0;
        while (!"13900000102".equals(((MemberBean) list.getAdapter().getItem(pos)).getParent_phone())) pos++;
        while (!"13900000103".equals(((MemberBean) list.getAdapter().getItem(pos2)).getParent_phone())) pos2++;
        int before = list.getAdapter().getCount();
        View reused = list.getAdapter().getView(pos, null, list);
        TextView option = reused.findViewById(R.id.tv_Option);
        assertEquals("解绑", option.getText().toString());
        // 成员的行复用为第一行（FVIP）后，点它不再提出解绑那位成员
        list.getAdapter().getView(0, reused, list);
        Dialog shown = ShadowDialog.getLatestDialog();
        option.performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        // 连着解绑两位，不等第一位的回复：解绑并移走的正是点的那两位
        for (int p : new int[]{Math.min(pos, pos2), Math.max(pos, pos2)}) {
            // Each iteration builds a fresh row for that position, clicks its option, and confirms
            // the dialog it opens.
            list.getAdapter().getView(p, null, list).findViewById(R.id.tv_Option).performClick();
            clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        // The links on the server and the rows on screen must each drop by two.
        waitFor(() -> !linked(pid, "4") && !linked(pid2, "4"));
        waitFor(() -> list.getAdapter().getCount() == before - 2);
        ArrayList<String> left = new ArrayList<>();
        // Only the first before - 2 items remain, and neither removed phone may be among them.
        for (int i = 0; i < before - 2; i++) left.add(((MemberBean) list.getAdapter().getItem(i)).getParent_phone());
        assertFalse(left.contains("13900000102") || left.contains("13900000103"));
    }

    static void clickButton(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first Button among the matches is clicked. If no match is a Button, the test
        // fails.
        for (View v : found) if (v instanceof Button) { v.performClick(); return; }
        fail("no button " + text);
    }
}
