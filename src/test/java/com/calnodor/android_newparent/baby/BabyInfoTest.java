/*
 * Drives the baby screens end to end against the test server: each test builds an activity with
 * Robolectric, clicks and types through it, waits for the asynchronous replies, then checks either
 * the visible text or the row the server stored. Tests that only read data log in as the seeded
 * parent, while tests that change babies call newParent so the seeded babies stay as they are. A
 * follow-on screen is built from the intent the previous activity started, so the order of clicks
 * matters.
 */
package com.calnodor.android_newparent.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.activity.home.AddBabyActivity;
import com.calnodor.android_newparent.ui.activity.home.BabyChangeActivity;
import com.calnodor.android_newparent.ui.activity.home.BabyDataActivitg;
import com.calnodor.android_newparent.ui.activity.home.BindRegisteredBabyActivity;
import com.calnodor.android_newparent.ui.activity.home.ShowBabySchool;
import com.calnodor.android_newparent.ui.activity.mine.BabyPhotosActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BabyInfoTest extends BabyTestBase {

    @Test
    public void babyDetails() {
        loginAs("13800000000", "123456");
        // details fetches the baby list through BabyBiz and opens BabyDataActivitg with the
        // matching BBinfo, the way the list page would pass it.
        BabyDataActivitg d = details("乐乐");
        assertEquals("乐乐", text(d, R.id.tv_baby_name));
        assertEquals("阳光幼儿园", text(d, R.id.tv_baby_school));
        assertEquals("小一班", text(d, R.id.tv_baby_class));
        assertEquals("110101202003150012", text(d, R.id.tv_baby_now_card));
    }

    @Test
    public void editBabyInfo() {
        newParent();
        String bid = addBaby("小明", "110101202101010017");
        BabyDataActivitg d = details("小明");
        // The right button in the title bar starts the edit screen, and its intent is taken from
        // the shadow so the edit activity gets the same extras.
        d.findViewById(R.id.right_linear).performClick();
        BabyChangeActivity c = Robolectric.buildActivity(BabyChangeActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        type(c, R.id.et_name, "小明明");
        type(c, R.id.et_address, "上海市黄浦区1号");
        // The girl radio button must end up stored as the sex value that is asserted below.
        c.findViewById(R.id.rb_girl).performClick();
        // The right button submits, and the activity finishes only after the reply arrives, so the
        // test waits for isFinishing before it reads the row.
        c.findViewById(R.id.right_linear).performClick();
        waitFor(c::isFinishing);
        // The stored baby row is read by its bid, so the edits are checked on the server side and
        // not only in the UI.
        JsonObject b = row("babies", "bid", bid);
        assertEquals("小明明", b.get("baby_name").getAsString());
        assertEquals("上海市黄浦区1号", b.get("baby_now_address").getAsString());
        assertEquals("女", b.get("baby_sex").getAsString());
    }

    @Test
    public void addBabyWithPhotoSchoolAndClass() throws Exception {
        newParent();
        AddBabyActivity a = Robolectric.buildActivity(AddBabyActivity.class).setup().get();
        // Submitting with no name must be refused locally with a toast before anything is sent.
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入宝宝姓名", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_babyimage).performClick();
        // Item 0 of the avatar dialog starts an activity for a result with an output file, which
        // answerPhoto then writes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Two answers are needed because each answerPhoto call consumes one started-for-result
        // intent: the capture, then the follow-up step that gets the captured image.
        answerPhoto(a);
        answerPhoto(a);
        type(a, R.id.tv_adbaby_name, "豆豆");
        type(a, R.id.tv_adbaby_idnumber, "110101202106180027");
        type(a, R.id.tv_adbaby_now_address, "北京市朝阳区8号");
        // The school is chosen first, because the class popup lists the classes of the chosen
        // school.
        a.findViewById(R.id.layout_school).performClick();
        pick(1);
        a.findViewById(R.id.layout_class).performClick();
        pick(0);
        // Choosing another school must clear the class picked earlier, which the empty class text
        // checks.
        a.findViewById(R.id.layout_school).performClick();
        pick(0);
        assertEquals("", text(a, R.id.tv_addbaby_class));
        a.findViewById(R.id.layout_class).performClick();
        pick(1);
        assertEquals("中二班", text(a, R.id.tv_addbaby_class));
        a.findViewById(R.id.tv_next).performClick();
        waitFor(a::isFinishing);
        // The activity reports RESULT_OK to its caller once the baby is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject b = row("babies", "baby_name", "豆豆");
        // The stored sid and cid must match the final school and class picks, not the first ones,
        // which proves the earlier choices were replaced.
        assertEquals("1", b.get("sid").getAsString());
        assertEquals("2", b.get("cid").getAsString());
        assertNotNull(b.get("baby_avatar").getAsString());
    }

    @Test
    public void bindRegisteredBabyBySmsCode() {
        String me = newParent();
        BindRegisteredBabyActivity a = Robolectric.buildActivity(BindRegisteredBabyActivity.class).setup().get();
        type(a, R.id.tv_babyname, "朵朵");
        type(a, R.id.tv_user_phone, "13800000001");
        // The toast history is reset so the wait below can't match a toast left by an earlier
        // step.
        ShadowToast.reset();
        a.findViewById(R.id.tv_getcode).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the test server for the phone it was sent to.
        type(a, R.id.et_code, server.code("13800000001"));
        // Changing the phone after the code was sent makes the code no longer match, so completing
        // must show the wrong-code toast and not finish.
        type(a, R.id.tv_user_phone, "13800000000");
        a.findViewById(R.id.btn_complete).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With the original phone restored, the same code is accepted.
        type(a, R.id.tv_user_phone, "13800000001");
        a.findViewById(R.id.btn_complete).performClick();
        waitFor(a::isFinishing);
        // The new parent must now be linked to baby bid 3, the baby found by this name and phone.
        assertTrue(linked(me, "3"));
    }

    @Test
    public void applyToChangeKindergarten() {
        loginAs("13800000000", "123456");
        BabyDataActivitg d = details("乐乐");
        // The school row opens ShowBabySchool, which starts out showing the baby's current
        // kindergarten.
        d.findViewById(R.id.layout_school).performClick();
        ShowBabySchool s = Robolectric.buildActivity(ShowBabySchool.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("阳光幼儿园", text(s, R.id.tv_school));
        s.findViewById(R.id.linear_school).performClick();
        pick(0);
        s.findViewById(R.id.linear_class).performClick();
        pick(0);
        // Switching the school after a class was chosen clears the class text, so a class must be
        // picked again.
        s.findViewById(R.id.linear_school).performClick();
        pick(1);
        assertEquals("", text(s, R.id.tv_class));
        s.findViewById(R.id.linear_class).performClick();
        pick(0);
        assertEquals("大一班", text(s, R.id.tv_class));
        type(s, R.id.et_context, "搬家了，离彩虹幼儿园更近");
        s.findViewById(R.id.btn_complete).performClick();
        waitFor(s::isFinishing);
        // The last row of school_changes is the application just sent, and its bid, change_sid and
        // change_cid must match the seeded baby and the final picks.
        JsonArray all = server.table("school_changes");
        JsonObject c = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("1", c.get("bid").getAsString());
        assertEquals("2", c.get("change_sid").getAsString());
        assertEquals("3", c.get("change_cid").getAsString());
    }

    @Test
    public void uploadAndDeleteRegisterPage() throws Exception {
        newParent();
        String bid = addBaby("壮壮", "110101202107070038");
        BabyPhotosActivity a = Robolectric.buildActivity(BabyPhotosActivity.class).setup().get();
        ListView list = a.findViewById(R.id.babyphotos_list);
        // The photo list fills asynchronously, so the test waits for the adapter before adding a
        // page.
        waitFor(() -> list.getAdapter() != null);
        a.findViewById(R.id.addphotos_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        answerPhoto(a);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Each uploaded page is appended to the baby's account_pages array on the server.
        assertEquals(1, row("babies", "bid", bid).getAsJsonArray("account_pages").size());
        shadowOf(list).populateItems();
        // Clicking an item makes the row's cancel view visible, and populateItems is run again so
        // the rebuilt child is the one inspected.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(list).populateItems();
        View cancel = list.getChildAt(0).findViewById(R.id.babyphotos_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancel removes the page both from the list and from account_pages.
        cancel.performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, row("babies", "bid", bid).getAsJsonArray("account_pages").size());
    }
}
