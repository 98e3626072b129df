// Replacement server (stand-in for the app's backend): account, login, registration.
package parentserver;

import com.google.gson.JsonObject;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Account {
    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("parent/sendVerify", q -> {
            String phone = q.need("phone"), type = q.param("type") == null ? "1" : q.param("type");
            boolean known = st.byPhone(phone) != null;
            if (known && (type.equals("1") || type.equals("2"))) throw fail("400", "该手机号已注册");
            if (!known && type.equals("3")) throw fail("400", "该手机号未注册");
            return ok("验证码已发送", st.issueCode(phone));
        });
        srv.on("parent/findSend", q -> {
            String phone = q.need("phone");
            if (st.byPhone(phone) == null) throw fail("400", "该手机号未注册");
            return ok("验证码已发送", st.issueCode(phone));
        });
        srv.on("parent/register", q -> {
            String phone = q.need("phone"), pwd = q.need("password");
            if (st.byPhone(phone) != null) throw fail("400", "该手机号已注册");
            st.checkCode(phone, q.param("code"));
            st.rows("parents").add(obj("id", st.nextId(), "parent_account", phone, "parent_password", State.md5(pwd), "parent_phone", phone,
                    "parent_nick", phone, "parent_score", "0", "parent_createtime", State.now(), "is_auth", "0"));
            return ok("注册成功", null);
        });
        srv.on("parent/login", q -> {
            JsonObject p = st.byPhone(q.need("account"));
            if (p == null) throw fail("401", "该账号不存在");
            if (!s(p, "parent_password").equalsIgnoreCase(q.need("password"))) throw fail("402", "密码错误");
            return login(p, q);
        });
        srv.on("parent/loginLog", q -> {
            st.rows("login_logs").add(obj("system", q.param("system"), "account", q.param("account"), "add_time", State.now()));
            return ok("记录成功", null);
        });
        srv.on("parent/quick_login", q -> {
            String token = q.need("token");
            JsonObject p = st.one("parents", "parent_qq_token", token);
            if (p == null) p = st.one("parents", "parent_wx_token", token);
            if (p == null) throw fail("400", "该账号尚未绑定");
            return login(p, q);
        });
        for (String kind : new String[]{"qq", "wx"}) srv.on("parent/" + kind + "_quick_bind", q -> {
            JsonObject p = st.byPhone(q.param("user"));
            if (p == null || !s(p, "parent_password").equalsIgnoreCase(String.valueOf(q.param("pass")))) throw fail("202", "用户名或密码错误");
            String token = q.need("token"), field = "parent_" + kind + "_token";
            if (s(p, field) != null || st.one("parents", field, token) != null) throw fail("400", "该账号已绑定");
            p.addProperty(field, token);
            p.addProperty("openid", token);
            return login(p, q);
        });
        srv.on("parent/cancle_bind", q -> {
            JsonObject u = q.user();
            String field = "parent_" + ("wx".equals(q.param("type")) ? "wx" : "qq") + "_token";
            if (s(u, field) == null) throw fail("400", "尚未绑定");
            u.add(field, null);
            return ok("解绑成功", null);
        });
        srv.on("parent/findPassword", q -> {
            String phone = q.need("phone"), pwd = q.need("now_password");
            JsonObject p = st.byPhone(phone);
            if (p == null) throw fail("400", "该手机号未注册");
            st.checkCode(phone, q.param("code"));
            p.addProperty("parent_password", State.md5(pwd));
            return ok("密码重置成功", null);
        });
        srv.on("parent/parentList", q -> ok("查询成功", new Object[]{st.userData(q.user())}));
        srv.on("parent/mineInfo", q -> ok("查询成功", st.userData(q.user())));
        srv.on("parent/changeNick", q -> {
            String nick = q.need("nick");
            q.user().addProperty("parent_nick", nick);
            return ok("修改成功", nick);
        });
        srv.on("parent/changeAvatar", q -> {
            JsonObject u = q.user();
            if (!q.files.containsKey("file")) throw fail("400", "请选择头像");
            u.addProperty("parent_avatar", st.save("face", q.files.get("file"), ".jpg"));
            return ok("头像修改成功", s(u, "parent_avatar"));
        });
        srv.on("parent/changePhone", q -> {
            JsonObject u = q.user();
            String old = q.need("user_old_phone"), phone = q.need("user_new_phone");
            if (!old.equals(s(u, "parent_phone"))) throw fail("400", "原手机号不正确");
            if (st.byPhone(phone) != null) throw fail("400", "该手机号已注册");
            st.checkCode(phone, q.param("code"));
            u.addProperty("parent_phone", phone);
            return ok("修改成功", null);
        });
        srv.on("parent/changePassword", q -> {
            JsonObject u = q.user();
            if (!State.md5(q.need("user_old_password")).equalsIgnoreCase(s(u, "parent_password"))) throw fail("400", "原密码错误");
            u.addProperty("parent_password", State.md5(q.need("user_new_password")));
            return ok("密码修改成功，请重新登录", null);
        });
        srv.on("parent/feedback", q -> {
            JsonObject u = q.user();
            st.rows("feedback").add(obj("id", st.nextId(), "pid", s(u, "id"), "feedback_qq", q.param("feedback_qq"),
                    "feedback_content", q.need("feedback_content"), "add_time", State.now()));
            return ok("感谢您的反馈", null);
        });
        srv.on("parent/is_auth", q -> ok("查询成功", pick(q.user(), "is_auth", "parent_realname", "parent_relation", "parent_idnumber")));
        srv.on("parent/auth", q -> {
            JsonObject p = st.need("parents", "id", q.param("id"), "用户不存在");
            if ("1".equals(s(p, "is_auth"))) throw fail("400", "您已认证");
            p.addProperty("parent_realname", q.need("name"));
            p.addProperty("parent_relation", q.need("relation"));
            p.addProperty("parent_idnumber", q.need("card"));
            p.addProperty("is_auth", "1");
            return ok("认证成功", null);
        });
        srv.on("parent/appinfo", q -> ok("查询成功", st.rows("app_info").stream().map(a -> obj("android_version", s(a, "android_version"),
                "app_android_url", q.base + s(a, "app_android_url"))).collect(java.util.stream.Collectors.toList())));
        for (JsonObject a : st.rows("app_info")) st.files.put(s(a, "app_android_url").substring(8), new byte[64 * 1024]); // placeholder package
        srv.on("parent/bind2QRCode", q -> {
            JsonObject u = q.user(), b = st.need("babies", "qrcode", q.need("code"), "无效的二维码");
            st.link(u, b, false);
            return ok("绑定宝宝" + s(b, "baby_name") + "成功", s(b, "bid"));
        });
    }

    private static JsonObject login(JsonObject p, Req q) {
        if (q.param("uuid") != null) p.addProperty("device_uuid", q.param("uuid"));
        return ok("登录成功", q.st.userData(p));
    }
}
