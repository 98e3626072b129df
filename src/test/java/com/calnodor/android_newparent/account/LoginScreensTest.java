/*
 * Drives the log-in screens against the test server. It links a QQ identity to an existing phone
 * account, registers by SMS code and resets a forgotten password. Each test types into the real
 * activities and clicks their buttons. It then waits for the server's reply through a toast or the
 * activity finishing, and checks the server's parents table.
 */
package com.calnodor.android_newparent.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.ui.login.Binding;
import com.calnodor.android_newparent.ui.login.ForgetPwdActivity;
import com.calnodor.android_newparent.ui.login.JoinLoginActivity;
import com.calnodor.android_newparent.ui.login.RegisterActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginScreensTest extends AccountTestBase {

    // 首次QQ登录：关联已有账号（绑定成功；再次绑定被拒绝）
    @Test
    public void bindQqToExistingAccount() {
        register("13900000061", "123456");
        Activity host = Robolectric.setupActivity(RegisterActivity.class);
        // Uses an array holder so the callback can hand the profile back to the test.
        final Map<String, String>[] qq = new Map[1];
        UMShareAPI.get(host).getPlatformInfo(host, SHARE_MEDIA.QQ, new UMAuthListener() {
            public void onComplete(SHARE_MEDIA p, int action, Map<String, String> data) {
                qq[0] = data;
            }

            public void onError(SHARE_MEDIA p, int action, Throwable t) {
            }

            public void onCancel(SHARE_MEDIA p, int action) {
            }
        });
        // waitFor runs the main looper until the profile arrives.
        waitFor(() -> qq[0] != null);
        // The join screen gets the QQ profile's name, picture and openid, plus a token, as extras.
        Intent intent = new Intent(host, JoinLoginActivity.class).putExtra("name", qq[0].get("screen_name"))
                .putExtra("face", qq[0].get("profile_image_url")).putExtra("openid", qq[0].get("openid")).putExtra("token", "1");
        JoinLoginActivity join = Robolectric.buildActivity(JoinLoginActivity.class, intent).setup().get();
        // The header greets the QQ user by screen name.
        assertEquals("亲爱的QQ用户:" + qq[0].get("screen_name"), text(join, R.id.id_joint_name));
        click(join, R.id.tv_relation);
        Intent next = shadowOf(join).getNextStartedActivity();
        // Choosing to relate an existing account opens Binding.
        assertEquals(Binding.class.getName(), next.getComponent().getClassName());

        Binding bind = Robolectric.buildActivity(Binding.class, next).setup().get();
        type(bind, R.id.et_relevancephone, "13900000061");
        type(bind, R.id.et_relevancepwd, "123456");
        click(bind, R.id.tv_register);
        waitFor(bind::isFinishing);
        // A successful binding finishes the join screen as well as Binding.
        assertTrue(join.isFinishing());
        // The server now stores the QQ openid on that parent.
        assertEquals(qq[0].get("openid"), parent("13900000061").get("parent_qq_token").getAsString());

        // Same intent again: the account already carries a QQ link, so the server refuses and
        // Binding stays open.
        Binding again = Robolectric.buildActivity(Binding.class, next).setup().get();
        type(again, R.id.et_relevancephone, "13900000061");
        type(again, R.id.et_relevancepwd, "123456");
        click(again, R.id.tv_register);
        waitToast("该账号已被绑定");
        assertFalse(again.isFinishing());
    }

    // 手机注册（验证码不是发给该号码的被拒绝）
    @Test
    public void registerOnRegisterActivity() {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        type(reg, R.id.et_userphone, "13900000081");
        click(reg, R.id.btn_getverificationcode);
        waitToast("验证码已发送");
        // The code sent to the first number is entered, then the phone field is changed before
        // submitting, so the code no longer belongs to the number.
        type(reg, R.id.et_verificationCode, server.code("13900000081"));
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_userphone, "13900000082");
        click(reg, R.id.btn_register);
        waitToast("验证码不匹配");
        // No parent row is created for the rejected number.
        assertEquals(null, parent("13900000082"));
        type(reg, R.id.et_userphone, "13900000081");
        // Switching back to the number the code was sent to lets registration succeed.
        click(reg, R.id.btn_register);
        waitFor(reg::isFinishing);
        // The server keeps the MD5 of the password, not the typed text.
        assertEquals(MD5Encryption.getMD5("abc123"), parent("13900000081").get("parent_password").getAsString());
    }

    // 忘记密码：验证码错误、或不是发给该号码的被拒绝，正确时重置
    @Test
    public void resetForgottenPassword() {
        register("13900000091", "123456");
        // Two accounts, so the second can be tried with a code sent to the first.
        register("13900000092", "123456");
        ForgetPwdActivity f = Robolectric.setupActivity(ForgetPwdActivity.class);
        View bg = f.findViewById(R.id.forget_layout); // 没有输入框获得焦点时点背景
        // Touches the bottom-left corner of the layout, just inside its bounds.
        bg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bg.getHeight() - 1, 0));
        type(f, R.id.et_forget_phone, "13900000091");
        click(f, R.id.btn_forget_getverificationcode);
        waitToast("验证码已发送");
        String code = server.code("13900000091");
        // Prefixing 0 makes the entered code differ from the one sent.
        type(f, R.id.et_forget_verificationCode, "0" + code);
        type(f, R.id.et_forget_pwd, "654321");
        type(f, R.id.et_forget_pwds, "654321");
        click(f, R.id.btn_forgetlogin);
        waitToast("验证码不正确");
        assertFalse(f.isFinishing());
        // The password is unchanged after the rejection.
        assertEquals(MD5Encryption.getMD5("123456"), parent("13900000091").get("parent_password").getAsString());

        type(f, R.id.et_forget_verificationCode, code);
        // Clears the earlier rejection toast, which waitToast would otherwise match at once.
        ToastLog.shown.clear();
        // The right code for the other number must still be refused.
        type(f, R.id.et_forget_phone, "13900000092");
        click(f, R.id.btn_forgetlogin);
        waitToast("验证码不正确");
        assertEquals(MD5Encryption.getMD5("123456"), parent("13900000092").get("parent_password").getAsString());

        type(f, R.id.et_forget_phone, "13900000091");
        // The right code for the right number resets the password and closes the screen.
        click(f, R.id.btn_forgetlogin);
        waitFor(f::isFinishing);
        assertEquals(MD5Encryption.getMD5("654321"), parent("13900000091").get("parent_password").getAsString());
    }
}
