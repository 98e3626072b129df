/*
 * Tests of first open, log-in and registration: the guide on the first run, password log-in with
 * push alias and tags, forced log-out after the password changes on the server, QQ log-in with
 * account linking, and SMS-code registration. The log-in screen returns to the hub through a
 * result, and the shadow delivers it by hand in loggedIn. The hub then must finish and start the
 * main screen. Push registration is checked through the alias and tags fields of JPushInterface.
 */
package com.calnodor.android_newparent.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.calnodor.android_newparent.GuideActivity;
import com.calnodor.android_newparent.MainActivity;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.tool.fig;
import com.calnodor.android_newparent.ui.activity.home.ForceOffline;
import com.calnodor.android_newparent.ui.login.Binding;
import com.calnodor.android_newparent.ui.login.FastLoginActivity;
import com.calnodor.android_newparent.ui.login.FastRegistActivity;
import com.calnodor.android_newparent.ui.login.JoinLoginActivity;
import com.calnodor.android_newparent.ui.login.LoginMainActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends MainTestBase {

    /** The hub's log-in screen finishes with RESULT_OK: the hub opens the main screen. */
    private static MainActivity loggedIn(LoginMainActivity hub, FastLoginActivity login) {
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The log-in screen's own intent is passed as the request intent, so the shadow can match
        // it to the hub's startActivityForResult call and deliver RESULT_OK to the hub.
        shadowOf(hub).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        assertTrue(hub.isFinishing());
        MainActivity main = next(hub, MainActivity.class);
        // The main screen must be told that it came from a log-in.
        assertEquals("login", main.getIntent().getStringExtra("flag"));
        return main;
    }

    // 首次打开：引导页，最后一页的按钮进入登录；之后打开不再显示
    @Test
    public void firstOpenShowsGuide() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The adapter has 3 pages, so item 2 is the last one, where the log-in button sits.
        pager.setCurrentItem(2);
        click(guide, R.id.guide_btnlogin);
        assertTrue(guide.isFinishing());
        next(guide, LoginMainActivity.class);
        // After the button is used, the guide stores a positive number string under its key (read
        // as type 1).
        assertTrue(Long.parseLong((String) LogUtils.getShare(guide, fig.GUIDE_PAGER, 1)) > 0);
        GuideActivity again = Robolectric.setupActivity(GuideActivity.class);
        // On the second open no pager is inflated, and the guide goes straight to the log-in hub.
        assertNull(again.findViewById(R.id.guide_pager));
        next(again, LoginMainActivity.class);
    }

    // 登录入口 + 手机号密码登录（密码错误被拒绝）+ 验证码登录暂未开通 + 登录后注册推送（标签为宝宝的学校、班级）
    @Test
    public void logInWithPassword() {
        LoginMainActivity hub = open(LoginMainActivity.class);
        click(hub, R.id.tv_login);
        FastLoginActivity login = next(hub, FastLoginActivity.class);
        // The code log-in option only shows a "not yet available" toast.
        click(login, R.id.rb_code);
        waitToast("暂未开通");
        type(login, R.id.et_userphone, "13800000001");
        type(login, R.id.et_userpwd, "654321");
        click(login, R.id.btn_login);
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_userpwd, "123456");
        click(login, R.id.btn_login);
        loggedIn(hub, login);
        assertEquals(true, LogUtils.getShare(hub, "login", 2));
        waitFor(() -> "13800000001".equals(JPushInterface.alias));
        // The tags must hold the device id from CommonUtils together with the values "2" and "3"
        // from this account's data.
        assertTrue(JPushInterface.tags.containsAll(Arrays.asList(CommonUtils.getMyUUID(hub), "2", "3")));

        // 退出后，同一部手机上没有宝宝的家长登录：不带上一家的学校、班级
        register("13913001301", "123456");
        // Clears the login flag (written as type 3), so the next launch lands on the hub and not
        // on the main screen.
        LogUtils.Share(hub, "login", false, 3);
        LoginMainActivity again = open(LoginMainActivity.class);
        click(again, R.id.tv_login);
        FastLoginActivity other = next(again, FastLoginActivity.class);
        type(other, R.id.et_userphone, "13913001301");
        type(other, R.id.et_userpwd, "123456");
        click(other, R.id.btn_login);
        loggedIn(again, other);
        waitFor(() -> "13913001301".equals(JPushInterface.alias));
        // Only the device id may remain; the extra tags from the previous account must be gone.
        assertEquals(Collections.singleton(CommonUtils.getMyUUID(hub)), JPushInterface.tags);
    }

    // 密码在别处被修改：提示被迫下线，去登录
    @Test
    public void forcedOffline() {
        register("13913011001", "123456");
        loginAs("13913011001", "123456");
        // Changes the stored password hash behind the app's back, so the saved log-in no longer
        // matches.
        server.set("parents", row("13913011001"), "parent_password", MD5Encryption.getMD5("999999"));
        MainActivity main = open(MainActivity.class);
        // The forced log-out screen starts only after the server replies, so the test waits for
        // any started screen first.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ForceOffline offline = next(main, ForceOffline.class);
        click(offline, R.id.sure);
        assertTrue(offline.isFinishing());
        next(offline, LoginMainActivity.class);
    }

    // QQ登录 + 首次QQ登录：关联已有账号后进入主页；已绑定时直接登录
    @Test
    public void logInWithQq() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "main13-qq");
        register("13913001501", "123456");
        LoginMainActivity hub = open(LoginMainActivity.class);
        click(hub, R.id.tv_login);
        FastLoginActivity login = next(hub, FastLoginActivity.class);
        // On this device no QQ binding exists yet, so the join screen opens instead of a log-in.
        click(login, R.id.icon_qq);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        JoinLoginActivity join = next(login, JoinLoginActivity.class);
        click(join, R.id.tv_relation);
        Binding bind = next(join, Binding.class);
        type(bind, R.id.et_relevancephone, "13913001501");
        type(bind, R.id.et_relevancepwd, "123456");
        click(bind, R.id.tv_register);
        waitFor(bind::isFinishing);
        // Linking finishes every earlier screen of the flow, and the main screen opens from the
        // binding screen.
        assertTrue(hub.isFinishing() && login.isFinishing() && join.isFinishing());
        assertEquals("login", next(bind, MainActivity.class).getIntent().getStringExtra("flag"));
        awaitReplies();

        LogUtils.Share(hub, "login", false, 3);
        LoginMainActivity again = open(LoginMainActivity.class);
        click(again, R.id.tv_login);
        FastLoginActivity quick = next(again, FastLoginActivity.class);
        click(quick, R.id.icon_qq);
        // The second QQ log-in on the same device is recognized at once, and the usual hub result
        // path follows.
        waitToast("登陆成功");
        loggedIn(again, quick);
        // The saved user info (read as type 1) now holds the linked account's phone.
        assertTrue(((String) LogUtils.getShare(hub, "userInfo", 1)).contains("13913001501"));
    }

    // 手机号+验证码注册（验证码错误、或不是发给该号码的被拒绝），再次打开仍需登录
    @Test
    public void registerWithSmsCode() {
        LoginMainActivity hub = open(LoginMainActivity.class);
        click(hub, R.id.tv_register);
        FastRegistActivity reg = next(hub, FastRegistActivity.class);
        type(reg, R.id.et_userphone, "13913001701");
        click(reg, R.id.code_tv);
        waitToast("验证码已发送");
        String code = server.code("13913001701");
        type(reg, R.id.et_userpwd, "abc123");
        // Prefixing the code makes sure it is wrong.
        type(reg, R.id.et_code, "x" + code);
        click(reg, R.id.btn_regist);
        waitToast("验证码不匹配");
        assertEquals(-1, row("13913001701"));
        ShadowToast.reset();
        type(reg, R.id.et_userphone, "13913001702");
        // The right code entered for another number is also rejected, so a code only counts for
        // the phone it was sent to.
        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_regist);
        waitToast("验证码不匹配");
        assertEquals(-1, row("13913001702"));
        type(reg, R.id.et_userphone, "13913001701");
        // The code field still holds the right code, so only the phone number changes for this
        // attempt.
        click(reg, R.id.btn_regist);
        waitFor(reg::isFinishing);
        assertEquals(MD5Encryption.getMD5("abc123"), parent(row("13913001701")).get("parent_password").getAsString());
        // The login flag is true after registering, yet the last line expects the launcher to open
        // the hub again.
        assertEquals(true, LogUtils.getShare(reg, "login", 2));
        // 只注册未登录：再次打开进入登录
        open(LoginMainActivity.class);
    }
}
