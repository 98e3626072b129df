/*
 * Drives the personal-data screens of a freshly registered, logged-in parent account through
 * Robolectric, then checks both the UI and the server-side parent row. Each test registers its own
 * phone number, so no two tests share an account. To follow navigation, the test takes the intent
 * a click started from the activity shadow and builds the next activity from it. Camera, crop and
 * gallery replies are fed back with receiveResult in the order the activity requested them.
 */
package com.calnodor.android_newparent.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.main.NickNameActivity;
import com.calnodor.android_newparent.ui.activity.main.PersonalDataActivity;
import com.calnodor.android_newparent.ui.activity.mine.ChangePhoneActivity;
import com.calnodor.android_newparent.ui.activity.mine.FeedbackActivity;
import com.calnodor.android_newparent.ui.activity.mine.MyHeadActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalDataTest extends AccountTestBase {

    /**
     * Parses the userInfo entry for the activity into a MyInfo through LogUtils.beanFromJson and
     * returns its data bean, so tests can compare the app-side profile with the server row.
     */
    static MyInfo.DataBean me(Activity a) {
        return LogUtils.beanFromJson(a, "userInfo", MyInfo.class, 1).getData();
    }

    // 个人信息 + 修改昵称
    @Test
    public void personalDataAndNickname() {
        register("13900000151", "123456");
        loginAs("13900000151", "123456");
        // Kept as a controller rather than only the activity, so the same instance can later be
        // cycled through pause, stop, restart and resume.
        ActivityController<PersonalDataActivity> c = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity p = c.get();
        // Account and phone labels both show the registration number, since nothing else has been
        // set yet.
        assertEquals("13900000151", text(p, R.id.txt_account));
        assertEquals("13900000151", text(p, R.id.txt_phone));
        click(p, R.id.linear_nickname);
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(NickNameActivity.class.getName(), i.getComponent().getClassName());
        NickNameActivity n = Robolectric.buildActivity(NickNameActivity.class, i).setup().get();
        // Before any edit, the nickname editor shows the phone number as the current nickname.
        assertEquals("13900000151", text(n, R.id.et_userName));
        type(n, R.id.et_userName, "豆豆妈妈");
        click(n, R.id.btn);
        // The save is asynchronous, so the server is checked only once the nickname screen has
        // finished itself.
        waitFor(n::isFinishing);
        assertEquals("豆豆妈妈", parent("13900000151").get("parent_nick").getAsString());
        // Returning to the data screen runs its restart and resume callbacks; the label only shows
        // the new nickname if one of them reloads the profile.
        c.pause().stop().restart().resume();
        assertEquals("豆豆妈妈", text(p, R.id.txt_nick));
    }

    // 修改头像（拍照后裁剪；从相册选图后裁剪）
    @Test
    public void changeAvatar() throws Exception {
        register("13900000161", "123456");
        loginAs("13900000161", "123456");
        PersonalDataActivity p = Robolectric.setupActivity(PersonalDataActivity.class);
        click(p, R.id.linear_head);
        Intent i = shadowOf(p).getNextStartedActivity();
        MyHeadActivity h = Robolectric.buildActivity(MyHeadActivity.class, i).setup().get();
        // Tapping the avatar opens a choice dialog: item 0 takes the camera path, and item 1 (used
        // below) takes the gallery path.
        click(h, R.id.iv_heada);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity sh = shadowOf(h);
        Intent camera = sh.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result is delivered with no data intent, and the next request the activity
        // makes must be the crop.
        sh.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = sh.getNextStartedActivityForResult().intent;
        // The crop request names its output file through EXTRA_OUTPUT, and an 8x8 JPEG is written
        // there so the upload after the crop result has a real image to send.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        sh.receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(h::isFinishing);
        String name = parent("13900000161").get("parent_avatar").getAsString();
        // The stored avatar name must match in the server row and the app-side profile, and must
        // end in .jpg.
        assertEquals(name, me(h).getParent_avatar());
        assertTrue(name.endsWith(".jpg"));

        // 从相册选一张没有文件路径的云端图片：裁剪这张图片
        MyHeadActivity g = Robolectric.buildActivity(MyHeadActivity.class, i).setup().get();
        click(g, R.id.iv_heada);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(g).getNextStartedActivityForResult().intent;
        Uri cloud = Uri.parse("content://com.example.cloud/photos/1");
        // The picked image is a content URI with no file path behind it, and the crop request must
        // carry that same URI as its data.
        shadowOf(g).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(cloud));
        assertEquals(cloud, shadowOf(g).getNextStartedActivityForResult().intent.getData());
    }

    // 意见反馈（空内容被拒绝）
    @Test
    public void sendFeedback() {
        register("13900000134", "123456");
        loginAs("13900000134", "123456");
        FeedbackActivity f = Robolectric.setupActivity(FeedbackActivity.class);
        // Submitting empty text must only raise the empty-feedback toast.
        click(f, R.id.btn_submit);
        waitToast("请输入您宝贵的意见!");
        type(f, R.id.ex_text, "希望增加视频通话");
        // The counter shows the character count of the typed text: its eight characters give 8.
        assertEquals("8", text(f, R.id.tv_textnumber));
        click(f, R.id.btn_submit);
        waitFor(f::isFinishing);
        // Takes the newest row of the feedback table, which is the one this submit added; an empty
        // table would make the index -1 and throw.
        JsonObject last = (JsonObject) server.table("feedback").get(server.table("feedback").size() - 1);
        assertEquals("希望增加视频通话", last.get("feedback_content").getAsString());
        assertEquals("8", last.get("feedback_qq").getAsString());
        // pid is compared as a JSON element, so its type as well as its value must match the
        // parent row's id.
        assertEquals(parent("13900000134").get("id"), last.get("pid"));
    }

    // 更换绑定手机号（验证码错误、或验证码不是发给该号码的，被拒绝）
    @Test
    public void changeBoundPhone() {
        register("13900000137", "123456");
        loginAs("13900000137", "123456");
        ChangePhoneActivity c = Robolectric.setupActivity(ChangePhoneActivity.class);
        type(c, R.id.tv_changephone, "13900000138");
        click(c, R.id.tv_getcode);
        waitToast("验证码已发送");
        String code = server.code("13900000138");
        // Prefixing a 0 makes the code one digit longer than the one sent, so it cannot match.
        type(c, R.id.et_code, "0" + code);
        click(c, R.id.btn_determine);
        waitToast("验证码不匹配");
        assertFalse(c.isFinishing());
        // 验证码发往138，改填另一个号码不能通过
        ToastLog.shown.clear();
        // The right code typed for a different number must also be rejected, because the code is
        // tied to the number it was sent to.
        type(c, R.id.tv_changephone, "13900000139");
        type(c, R.id.et_code, code);
        click(c, R.id.btn_determine);
        waitToast("验证码不匹配");
        assertFalse(c.isFinishing());
        // With the code still in place, restoring the number it was sent to lets the change go
        // through.
        type(c, R.id.tv_changephone, "13900000138");
        click(c, R.id.btn_determine);
        waitFor(c::isFinishing);
        // The change is looked up on the server row by the original registration number, and is
        // also checked in the app-side profile.
        assertEquals("13900000138", parent("13900000137").get("parent_phone").getAsString());
        assertEquals("13900000138", me(c).getParent_phone());
    }
}
