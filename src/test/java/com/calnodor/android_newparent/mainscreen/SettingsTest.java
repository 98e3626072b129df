/*
 * Tests of the settings screens reached from the mine tab: the cache clear and about page, binding
 * and unbinding WeChat, log-out, and the security screens with the password change. Each test logs
 * in or registers, opens the main screen through the launcher, and follows each started screen
 * with next. Effects on the server are read from the account's row in the parents table.
 * Confirmation dialogs are answered by tapping the OK text in the most recent dialog.
 */
package com.calnodor.android_newparent.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.ListView;

import com.calnodor.android_newparent.MainActivity;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.ui.activity.mine.ChangePhoneActivity;
import com.calnodor.android_newparent.ui.activity.mine.ChangePwdActivity;
import com.calnodor.android_newparent.ui.activity.mine.SecurityActivity;
import com.calnodor.android_newparent.ui.activity.mine.SetActivity;
import com.calnodor.android_newparent.ui.activity.mine.SetDeteciton;
import com.calnodor.android_newparent.ui.login.LoginMainActivity;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends MainTestBase {

    private static SetActivity settings(MainActivity main) {
        // The image at the right of the mine tab's view is what starts the settings screen.
        tab(main, R.id.tab_mine).findViewById(R.id.right_image).performClick();
        return next(main, SetActivity.class);
    }

    private static void confirm() {
        // Only the most recently shown dialog is tapped, so call this right after the click that
        // opens it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    // 设置：登录状态、缓存、绑定状态 + 清除缓存 + 关于
    @Test
    public void settingsClearCacheAndAbout() throws Exception {
        loginAs("13800000000", "123456");
        // A 2048-byte file in the app's files directory makes the shown cache size non-zero; after
        // clearing, the test asserts that this file was deleted.
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cached.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SetActivity set = settings(open(MainActivity.class));
        assertEquals("退出当前账号", text(set, R.id.btn_exitAccount));
        assertEquals("点击绑定", text(set, R.id.text_wechat));
        assertNotEquals("0B", text(set, R.id.tv_cache));
        click(set, R.id.linear_calin);
        waitToast("清除缓存成功!");
        assertEquals("0B", text(set, R.id.tv_cache));
        assertFalse(cached.exists());
        click(set, R.id.linear_about);
        assertEquals("版本号：V1.0", text(next(set, SetDeteciton.class), R.id.tv_version));
    }

    // 绑定微信，再解除绑定
    @Test
    public void bindAndUnbindWechat() {
        // Fixes the device id for this test; the QQ log-in test sets a different value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "main13-wx");
        register("13913013201", "123456");
        loginAs("13913013201", "123456");
        MainActivity main = open(MainActivity.class);
        SetActivity set = settings(main);
        click(set, R.id.linear_wechat);
        // Binding finishes the settings screen. Its label is still read from that finishing
        // instance, and then a fresh settings screen is opened to check that the state holds.
        waitFor(set::isFinishing);
        assertEquals("取消绑定", text(set, R.id.text_wechat));
        assertFalse(parent(row("13913013201")).get("parent_wx_token").isJsonNull());
        set = settings(main);
        assertEquals("取消绑定", text(set, R.id.text_wechat));
        click(set, R.id.linear_wechat);
        confirm();
        // An effectively final copy, so the lambda below can use it.
        SetActivity unbound = set;
        waitFor(() -> "点击绑定".equals(text(unbound, R.id.text_wechat)));
        assertTrue(parent(row("13913013201")).get("parent_wx_token").isJsonNull());
    }

    // 退出登录：回到登录入口，推送别名清空
    @Test
    public void logOut() {
        loginAs("13800000000", "123456");
        // Resets the recorded alias, so the final wait passes only once log-out has set it to the
        // empty string.
        JPushInterface.alias = null;
        SetActivity set = settings(open(MainActivity.class));
        click(set, R.id.btn_exitAccount);
        confirm();
        // The login flag, read as a boolean (type 2), must already be false right after the
        // confirmation.
        assertEquals(false, LogUtils.getShare(set, "login", 2));
        assertTrue(set.isFinishing());
        next(set, LoginMainActivity.class);
        waitFor(() -> "".equals(JPushInterface.alias));
    }

    // 账号安全 + 修改登录密码（原密码错误被拒绝）
    @Test
    public void securityAndChangePassword() {
        register("13913013801", "123456");
        loginAs("13913013801", "123456");
        MainActivity main = open(MainActivity.class);
        ListView menu = tab(main, R.id.tab_mine).findViewById(R.id.mine_list);
        // Item 0 of the mine list opens the security screen.
        menu.performItemClick(null, 0, 0);
        SecurityActivity security = next(main, SecurityActivity.class);
        click(security, R.id.linear_phone);
        // The phone change screen is only checked for being started; the password click goes back
        // to the same security instance.
        next(security, ChangePhoneActivity.class);
        click(security, R.id.linear_pwd);
        ChangePwdActivity pwd = next(security, ChangePwdActivity.class);
        type(pwd, R.id.et_oldpwd, "000000");
        type(pwd, R.id.et_newpwd, "654321");
        click(pwd, R.id.btn_next);
        // The wrong old password is rejected with a toast, and the screen stays open.
        waitToast("原始密码不正确");
        type(pwd, R.id.et_oldpwd, "123456");
        // Uses performClick directly instead of click, so no wait runs and the next line sees the
        // screen before the server's reply arrives.
        pwd.findViewById(R.id.btn_next).performClick();
        assertFalse(pwd.isFinishing()); // 等修改的答复，成功后才去登录
        waitFor(pwd::isFinishing);
        next(pwd, LoginMainActivity.class);
        // The server stores the new password as its MD5 hash, so the hash of the new value is
        // compared.
        waitFor(() -> MD5Encryption.getMD5("654321").equals(parent(row("13913013801")).get("parent_password").getAsString()));
        waitFor(() -> LogUtils.getShare(pwd, "login", 2).equals(false));
    }
}
