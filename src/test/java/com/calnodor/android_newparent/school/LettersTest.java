/*
 * Drives the letter screens against the test server: listing letters to the principal, writing one
 * after picking a school (anonymously or not), opening a letter's detail and replying to it. Each
 * test logs in first, then builds activities with Robolectric, clicks views, and checks both the
 * screen text and the rows the server stored in its letters and letter_replies tables.
 * letterIntent and pickSchool are shared steps. letterIntent returns the intent that opens the
 * seeded letter, which the reply tests feed into LetterDataActivity. pickSchool drives the school
 * popup of SendLetterActivity.
 */
package com.calnodor.android_newparent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.ui.activity.mine.LetterDataActivity;
import com.calnodor.android_newparent.ui.activity.mine.LetterReplyActivity;
import com.calnodor.android_newparent.ui.activity.mine.PresidentActivity;
import com.calnodor.android_newparent.ui.activity.mine.SendLetterActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LettersTest extends ServerTestBase {
    @Before
    public void login() {
        // All tests share this seeded account, so tests read table sizes into before counts rather
        // than assuming them.
        loginAs("13800000000", "123456");
    }

    /** Opens 私信园长 and taps the seeded letter (the oldest, so the last row; a reply sets it back to unreplied). */
    static Intent letterIntent() {
        PresidentActivity a = Robolectric.setupActivity(PresidentActivity.class);
        ListView list = a.findViewById(R.id.president_listView);
        // The adapter only appears once the letter list has loaded, so no row is read before then.
        waitFor(() -> list.getAdapter() != null);
        // Rows are rendered straight from the adapter with a null convertView, so no layout pass
        // is needed before reading their text.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The expected label follows the stored p_status of the first letters row: "0" maps to 已回复
        // and anything else to 未回复, so the check tracks whatever state earlier tests left.
        boolean replied = server.table("letters").get(0).getAsJsonObject().get("p_status").getAsString().equals("0");
        assertEquals(replied ? "已回复" : "未回复", text(row, R.id.tv_status));
        assertEquals("希望幼儿园能增加一些户外活动时间。", text(row, R.id.tv_content));
        row.performClick();
        // The shadow hands back the intent the click started without launching it, and callers
        // build the next activity from it.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void myLettersToThePrincipal() {
        // Only the target class is checked here; the detail content is checked in
        // repliesToALetter.
        assertEquals(LetterDataActivity.class.getName(), letterIntent().getComponent().getClassName());
    }

    @Test
    public void writeALetterAnonymously() {
        PresidentActivity p = Robolectric.setupActivity(PresidentActivity.class);
        // On this screen the title bar's right button starts SendLetterActivity, and that intent
        // is used to build it.
        p.findViewById(R.id.right_linear).performClick();
        SendLetterActivity a = Robolectric.buildActivity(SendLetterActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        // The new letter is appended, so after sending it sits at index before.
        int before = server.table("letters").size();
        a.findViewById(R.id.sendletter_shoollayout).performClick();
        // Before any school is picked, the anonymous switch is disabled.
        assertFalse(a.findViewById(R.id.sendletter_swich).isEnabled());
        // The school list lives in a popup window, so it is reached through the application
        // shadow's latest popup rather than the activity's views.
        ListView schools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_checkbox);
        waitFor(() -> schools.getAdapter() != null);
        View row = schools.getAdapter().getView(0, null, schools);
        assertEquals("阳光幼儿园", text(row, R.id.tv_name));
        row.findViewById(R.id.rb).performClick();
        // tv_complete belongs to the popup layout, not to the row, so it is looked up from the
        // list's root view.
        schools.getRootView().findViewById(R.id.tv_complete).performClick();
        assertEquals("阳光幼儿园", text(a.getWindow().getDecorView(), R.id.sendletter_tvshool));
        // Picking 阳光幼儿园 enables the switch; anonymousOffForASchoolThatForbidsIt shows that 彩虹幼儿园
        // leaves it disabled.
        assertTrue(a.findViewById(R.id.sendletter_swich).isEnabled());
        a.findViewById(R.id.sendletter_btn).performClick();
        // Sending with empty content is refused with this toast and the activity stays open.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        // Turning the switch on makes the letter anonymous, which the server stores as type "1"
        // (checked below).
        a.findViewById(R.id.sendletter_swich).performClick();
        ((EditText) a.findViewById(R.id.sendletter_content)).setText("建议增加亲子活动。");
        a.findViewById(R.id.sendletter_btn).performClick();
        // The activity finishes only after the send succeeds, so the toast and table are checked
        // afterwards.
        waitFor(a::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.table("letters").size());
        JsonObject sent = server.table("letters").get(before).getAsJsonObject();
        assertEquals("建议增加亲子活动。", sent.get("content").getAsString());
        assertEquals("1", sent.get("type").getAsString());
    }

    /** Opens the school list of 私信园长 and picks the school of this row. */
    static void pickSchool(SendLetterActivity a, int pos, String name) {
        a.findViewById(R.id.sendletter_shoollayout).performClick();
        ListView schools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_checkbox);
        // The popup's list may still hold the adapter from an earlier pick. Waiting for a
        // different adapter object makes sure the rows come from this opening. For example, the
        // second call in anonymousOffForASchoolThatForbidsIt would otherwise read the first call's
        // rows.
        Object before = schools.getAdapter();
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter() != before);
        View row = schools.getAdapter().getView(pos, null, schools);
        assertEquals(name, text(row, R.id.tv_name));
        row.findViewById(R.id.rb).performClick();
        schools.getRootView().findViewById(R.id.tv_complete).performClick();
    }

    // 匿名开着时改选不允许匿名的学校：匿名关闭，信以实名发出
    @Test
    public void anonymousOffForASchoolThatForbidsIt() {
        // No school has been picked yet, so the first pickSchool compares against a null adapter.
        SendLetterActivity a = Robolectric.setupActivity(SendLetterActivity.class);
        int before = server.table("letters").size();
        pickSchool(a, 0, "阳光幼儿园");
        CompoundButton anonymous = a.findViewById(R.id.sendletter_swich);
        anonymous.performClick();
        // The switch can be turned on only because 阳光幼儿园 was picked first.
        assertTrue(anonymous.isChecked());
        pickSchool(a, 1, "彩虹幼儿园");
        // After the pick moves to 彩虹幼儿园, the switch must be both disabled and unchecked.
        assertFalse(anonymous.isEnabled() || anonymous.isChecked());
        ((EditText) a.findViewById(R.id.sendletter_content)).setText("希望开放日多安排一些活动。");
        a.findViewById(R.id.sendletter_btn).performClick();
        waitFor(a::isFinishing);
        // Type "0" is the named form, the opposite of the "1" stored in writeALetterAnonymously.
        assertEquals("0", server.table("letters").get(before).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void repliesToALetter() {
        // Reuses letterIntent, so the seeded letter's list checks run again before the detail
        // opens.
        LetterDataActivity a = Robolectric.buildActivity(LetterDataActivity.class, letterIntent()).setup().get();
        assertEquals("希望幼儿园能增加一些户外活动时间。", text(a.getWindow().getDecorView(), R.id.letter_data_content));
        ListView replies = a.findViewById(R.id.letter_data_list);
        waitFor(() -> replies.getAdapter() != null);
        // The first reply row comes from seeded data written by 李园长.
        assertEquals("李园长", text(replies.getAdapter().getView(0, null, replies), R.id.lettermeg_itme_names));
        // On the detail screen the right title button opens LetterReplyActivity.
        a.findViewById(R.id.right_linear).performClick();
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(LetterReplyActivity.class.getName(), reply.getComponent().getClassName());
    }

    @Test
    public void replyToALetter() {
        LetterDataActivity d = Robolectric.buildActivity(LetterDataActivity.class, letterIntent()).setup().get();
        d.findViewById(R.id.right_linear).performClick();
        LetterReplyActivity a = Robolectric.buildActivity(LetterReplyActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.letterreply_content)).setText("谢谢园长，孩子很喜欢户外活动。");
        // On the reply screen the same right title button sends the reply.
        a.findViewById(R.id.right_linear).performClick();
        waitFor(a::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The whole table is turned into a string and searched, so neither row order nor field
        // names matter.
        assertTrue(server.table("letter_replies").toString().contains("谢谢园长，孩子很喜欢户外活动。"));
    }
}
