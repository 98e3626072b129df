/*
 * Static helpers that send the account requests the app makes, from verification codes and login
 * to profile edits, binding, feedback, authentication, avatar upload and performance queries, and
 * report each result through a listener. Most methods build a NoHttp string request, add form
 * fields, and hand it to CallServer's shared request instance with what value 1 and an
 * HttpListener that forwards onSucceed to the caller's listener. userLogin and inBind post through
 * OkHttpUtils instead and parse the JSON reply themselves. Login and inBind store the raw reply
 * under "userInfo" through LogUtils. freshInfo, resetPwd, resetPhone and uploadAvatar later load
 * that entry as MyInfo and use its data, and the first three write it back.
 */
package com.calnodor.android_newparent.biz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CodeListener;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录验证逻辑
 */

public class UserBiz {

    /**
     * 注册获取验证码
     *
     * @param context
     */
    public static void getCode(final Context context, String type, String userPhone, final CommenListener listener) {
        // Sends phone and type to the verification-code endpoint. On success the server message is
        // toasted and data goes to the listener; onFailed reports failure without a toast, while
        // onErrer reports failure and toasts the message.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.GETVERIFICATIONCODE);
        request.add("phone", userPhone);
        request.add("type", type);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        LogUtils.toast(context, messge);
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        listener.onFailed();
                        LogUtils.toast(context, messge);
                    }
                }, false);
    }

    /**
     * 验证验证码成功之后的注册
     *
     * @param context
     */
    public static void register(final Context context, String userPhone, String userPwd, final CommenListener listener) {
        // The password is added exactly as given, with no hashing here, whereas inBind sends the
        // MD5 of its password.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.REGISTER);
        request.add("phone", userPhone);
        request.add("password", userPwd);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        LogUtils.toast(context, messge);
                        listener.onSuccess(data);

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        LogUtils.toast(context, messge);
                        listener.onFailed();
                    }
                }, false);

    }

    /**
     * 登录
     *
     * @param context
     * @param userPhone
     * @param userPwd
     */
    public static void userLogin(final Context context, String userPhone, final String userPwd, final CommenListener listener) {

        // Logs the login URL, account and device UUID but not the password. The post that follows
        // sends account, password as given, and the same UUID read again from CommonUtils.
        Log.i("登录参数", RequestPath.getNetURL() + RequestPath.LOGIN + "\n" + userPhone + "\n" + CommonUtils.getMyUUID(context));
        //ok登陆
        OkHttpUtils.post()
                .url(RequestPath.getNetURL() + RequestPath.LOGIN)
                .addParams("account", userPhone)
                .addParams("password", userPwd)
                .addParams("uuid", CommonUtils.getMyUUID(context))
                .build()
                .execute(new StringCallback() {
                    // Transport errors from OkHttp only report failure; the exception is dropped
                    // and nothing is toasted.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // All reply handling, including what is stored, is done by inJsonPhone, so
                        // a reply with a non-200 code still arrives here as a response.
                        inJsonPhone(context, response, userPwd, listener);//查json
                    }
                });
    }

    /**
     * Reads code and message from the login reply and branches on code "200". On success the login
     * flag is stored as true, LogUtils.loginLog runs, and the whole raw reply is stored as
     * "userInfo" for later MyInfo reads. Any other code toasts the server message and fails. A
     * reply that is not JSON, or lacks code or message, throws JSONException, which is caught and
     * also reported as failure. For example, a reply with code "200" and message "ok" ends in
     * onSuccess("ok").
     */
    private static void inJsonPhone(Context context, String response, String uPwd, CommenListener loginListener) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                LogUtils.Share(context, "login", true, 3);
                LogUtils.loginLog(context);
                // Storing the reply before calling onSuccess means a listener that reads
                // "userInfo" at once already sees the new account.
                LogUtils.Share(context, "userInfo", response.toString(), 1);

                loginListener.onSuccess(message);
            } else {
                LogUtils.toast(context, message);
                loginListener.onFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginListener.onFailed();
        }
    }

    /**
     * 获取个人信息
     *
     * @param context
     */
    public static void getPM(Context context, final CommenListener listener) {
        // Sends no form fields and passes data on unchanged. Both failure paths report failure
        // without a toast.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.MINEINFO));
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        listener.onFailed();
                    }
                }, false);
    }

    /**
     * 修改昵称
     */
    public static void updateNBame(final Context context, String name, final CommenListener listener) {
        // Only the new nick is sent. The stored "userInfo" entry is left as it was; freshInfo is
        // the method in this class that rewrites its data from the server.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.ChangeNick));
        request.add("nick", name);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        // Only the onErrer path toasts; onFailed reports failure silently.
                        LogUtils.toast(context, messge);
                        listener.onFailed();
                    }
                }, false);
    }


    /**
     * 绑定QQ登录
     *
     * @param context
     */
    public static void inBind(final Context context, String quick_url, final String userPhone, final String userPwd, final String openId, final String face, final SuccessListener listener) {
        // Posts to the caller-supplied quick_url rather than a RequestPath endpoint. It sends the
        // device UUID, the account, the MD5 of the password, openId as token, and face.
        OkHttpUtils.post()
                .url(quick_url)
                .addParams("uuid", CommonUtils.getMyUUID(context))//uuid
                .addParams("user", userPhone)
                .addParams("pass", MD5Encryption.getMD5(userPwd))
                .addParams("token", openId)
                .addParams("face", face)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Codes are checked one by one. 200 toasts success, stores the raw
                            // reply as "userInfo" and calls onSuccess, while 202 and 400 only
                            // toast their own text. Any other code, a parse error, or a transport
                            // error makes no listener call, since SuccessListener is only given
                            // onSuccess here.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                LogUtils.toast(context, "注册成功");
                                LogUtils.Share(context, "userInfo", response.toString(), 1);
                                listener.onSuccess();
                            }
                            if (code.equals("202")) {
                                LogUtils.toast(context, "用户名或密码错误");
                            }
                            if (code.equals("400")) {
                                LogUtils.toast(context, "该账号已绑定QQ快捷登陆");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 个人信息数据刷新
     */
    public static void freshInfo(final Context context) {

        // Reloads the parent record and merges it into the stored "userInfo" entry; nothing is
        // reported back to a caller.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.PARENTLIST));
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        // Takes element 0 of the returned array as the parent record. For example,
                        // data of [{...},{...}] uses only the first object, which is parsed into
                        // MyInfo.DataBean. An empty array makes get(0) throw.
                        JsonObject obj = new JsonParser().parse(data).getAsJsonArray().get(0).getAsJsonObject();
                        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
                        MyInfo.DataBean dataBean = new Gson().fromJson(obj, MyInfo.DataBean.class);
                        // Only the data part of the stored MyInfo is replaced before writing it
                        // back, so the other fields kept from the login reply stay as they were.
                        info.setData(dataBean);
                        LogUtils.beanToJsonWriteShare(context, "userInfo", info, 1);
                    }

                    // Both failure paths are empty, so a failed refresh leaves the stored entry
                    // untouched.
                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {

                    }
                }, false);

    }

    /**
     * 解绑QQ登录
     *
     * @param context
     */
    public static void unBind(final Context context, String type, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.CANCLE_BIND));
        request.add("type", type);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        // Success passes the server message rather than data to the listener.
                        listener.onSuccess(messge);
                    }

                    // onFailed makes no listener call here, while onErrer toasts and reports
                    // failure.
                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        LogUtils.toast(context, messge);
                        listener.onFailed();
                    }
                }, false);
    }

    /**
     * 意见反馈
     */
    public static void handFaceBack(final Context context, String qq, String content, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.Feedback));
        // Sends the QQ number and feedback text. On success the server message is both toasted and
        // passed to the listener.
        request.add("feedback_qq", qq);
        request.add("feedback_content", content);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        LogUtils.toast(context, messge);
                        listener.onSuccess(messge);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        LogUtils.toast(context, messge);
                        listener.onFailed();
                    }
                }, false);
    }

    /**
     * 修改密码
     * @param context
     * @param old
     * @param news
     * @param listener
     */
    public static void resetPwd(final Context context, String old, final String news, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.ChangePwd));
        // The old and new passwords are sent as given.
        request.add("user_old_password", old);
        request.add("user_new_password", news);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
                        // On success the stored parent_password becomes the MD5 of the new
                        // password. Requests that later read it from the stored entry, such as
                        // uploadAvatar, therefore send the new hashed value.
                        info.getData().setParent_password(MD5Encryption.getMD5(news));
                        LogUtils.beanToJsonWriteShare(context, "userInfo", info, 1);
                        LogUtils.toast(context, messge);
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        LogUtils.toast(context, messge);
                        listener.onFailed();
                    }
                }, false);
    }

    /**
     * 更换绑定的手机号码
     */
    public static void resetPhone(final Context context, String oldPhone, final String newPhone, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.ChangePhone));
        // Both phone numbers are sent as given.
        request.add("user_old_phone", oldPhone);
        request.add("user_new_phone", newPhone);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
                        // The stored parent_phone is set to newPhone unhashed, and fixed texts are
                        // toasted instead of the server message on both success and error.
                        info.getData().setParent_phone(newPhone);
                        LogUtils.beanToJsonWriteShare(context, "userInfo", info, 1);
                        LogUtils.toast(context, "修改成功");
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        LogUtils.toast(context, "修改失败");
                        listener.onFailed();
                    }
                }, false);
    }

    /**
     * 审核
     */
    public static void checkAuth(Context context, final CommenListener listener) {

        // Sends no form fields and passes data to the listener. Both failure paths are empty, so
        // the listener gets no call on failure.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.Isauth));
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {

                    }
                }, false);
    }

    /**
     * 认证
     */
    public static void getAuth(final Context context, MyInfo myInfo, String strName, String strAbout, String strNumber) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.Auth);
        // myInfo must have non-null data, since its id is read here before anything is sent.
        request.add("id", myInfo.getData().getId());
        request.add("name", strName);
        request.add("relation", strAbout);
        request.add("card", strNumber);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        LogUtils.toast(context, messge);
                        // freshInfo is called to reload the stored profile, and then the context
                        // is cast to Activity and finished. A context that is not an Activity
                        // makes the cast throw ClassCastException.
                        freshInfo(context);
                        ((Activity) context).finish();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        LogUtils.toast(context, messge);
                    }
                }, false);
    }

    /**
     * 上传头像
     */
    public static void uploadAvatar(final Context context, File file, final CommenListener listener) {


        // Credentials come from the stored "userInfo" entry rather than from parameters, so the
        // entry must already hold data. The password sent is whatever resetPwd or login left
        // stored there.
        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        Request<String> request = NoHttp.createStringRequest(
                RequestPath.getNetURL() + RequestPath.ChangeAvatar, RequestMethod.POST);
        request.add("account", info.getData().getParent_account());
        request.add("password", info.getData().getParent_password());
        // The request is created as POST, and the file is added as a form part next to the account
        // and password fields.
        request.add("file", file);


        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        // The listener is called before the toast and log.
                        listener.onSuccess(data);
                        LogUtils.toast(context, messge);

                        Log.i("上传头像", data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                        Log.i("上传头像1", what + "");
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        Log.i("上传头像2", messge);
                        listener.onFailed();
                        LogUtils.toast(context, messge);
                    }
                }, false);
    }

    /**
     * stu表现类型
     *
     * @param context
     * @param listener
     */
    public static void getPerformanceType( Context context, final CommenListener listener) {
        // The base address comes from the parentapp.performance system property, with a built-in
        // default. The path and query are fixed in the string, so no caller values are sent.
        Request<String> request = NoHttp.createStringRequest(System.getProperty("parentapp.performance", "http://192.168.1.7:8080/") + "performance/tgetType?account=10000000000&password=PASSWORD_HASH_PLACEHOLDER&cid=37");
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("表现", data);
                        // The raw data reaches the listener before the types and students arrays
                        // are read. If either key is missing, get returns null and getAsJsonArray
                        // throws after the listener has already run.
                        listener.onSuccess(data);
                        JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
                        JsonArray type = obj.get("types").getAsJsonArray();
                        JsonArray stu = obj.get("students").getAsJsonArray();

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {

                    }
                }, false);
    }
    /**
     * stu表现数据
     *
     * @param context
     * @param listener
     */
    public static void getPerformanceData( Context context, final CommenListener listener) {
        // Uses the same property-based base address as getPerformanceType, with a fixed query
        // string.
        Request<String> request = NoHttp.createStringRequest(System.getProperty("parentapp.performance", "http://192.168.1.7:8080/") + "performance/tgetData?time=1479744000&cid=37");
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("表现数据", data);
                        listener.onSuccess(data);


                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {

                    }
                }, false);
    }

    /**
     * 二维码绑定
     * @param context
     * @param code
     * @param listener
     */
    public static void bind2QRCode( Context context, String code, final CodeListener listener) {
        // Reports through a CodeListener. Success passes the server message, onErrer passes its
        // message to onFailed, and onFailed makes no call.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.bind2QRCode));
        request.add("code",code);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        listener.onSuccess(messge);
                        Log.i("二维码绑定", data);

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        listener.onFailed(messge);

                    }
                }, false);
    }
}
