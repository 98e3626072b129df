/*
 * Groups the baby-related server calls: devices, adding and editing a baby, school transfer,
 * binding, VIP lists, photo pages, schools and classes, the route check and score charts. Each
 * method builds a NoHttp string request, adds form fields and submits it through
 * CallServer.getRequestInstance() with what code 1 and false. The outcome goes to a listener,
 * mostly as the raw response string; getVipBaby instead parses a VipBabyBean list, and uploadPhoto
 * reports a bare success. addBaby and changeBabyInfo read the stored parent account and password
 * from the userInfo record and POST an optional image file. Several calls also toast the server
 * message.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.listener.VIPBabyListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.VipBabyBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BabyBiz {

    /**
     * 获取设备
     *
     * @param context
     * @param listener
     */
    public static void getDevice(Context context, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.DevicePath));

        // Only onErrer reaches the listener; the onFailed body below is empty, so on that path the
        // caller receives no callback at all.
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                listener.onSuccess(data);

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                listener.onFailed();
            }
        }, false);
    }

    /**
     * 添加宝宝
     *
     * @param context
     * @param file
     * @param name
     * @param idnumber
     * @param address
     * @param schooCode
     * @param classCode
     * @param listener
     */
    public static void addBaby(Context context, File file, String name, String idnumber, String address, String schooCode, String classCode, final CommenListener listener) {
        // Loads the saved parent record under the userInfo key. The next two lines dereference its
        // data without a check, so such a record must already be stored before this is called.
        MyInfo myInfo = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        // The URL is concatenated and POST is explicit, unlike the default-method requests built
        // with getNetURL(path) elsewhere in this class.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.AddBaby, RequestMethod.POST);
        request.add("account", myInfo.getData().getParent_account());
        request.add("password", myInfo.getData().getParent_password());
        // The photo is optional: with a null file the remaining baby fields are still sent, only
        // without the file part.
        if (file != null) {
            request.add("file", new FileBinary(file));
        }
        request.add("baby_name", name);
        request.add("baby_idnumber", idnumber);
        request.add("baby_now_address", address);
        // schooCode and classCode are sent as the baby's school and class ids under the keys
        // baby_sid and baby_cid.
        request.add("baby_sid", schooCode);
        request.add("baby_cid", classCode);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                // The server message is toasted before the listener runs; the error path does the
                // same, so the user sees the server text either way.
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
     * 宝宝转学申请
     *
     * @param context
     * @param bid         宝宝ID
     * @param sid         就读学校
     * @param cid         就读班级
     * @param schooCode   转学的学校ID
     * @param classCode   转学的班级ID
     * @param pid
     * @param applyinfo   申请信息
     * @param listener
     */
    public static void changeSchool(Context context, String bid, String sid, String cid, String schooCode, String classCode, String pid, String applyinfo, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.ChangeSchool));
        request.add("bid", bid);
        request.add("sid", sid);
        request.add("cid", cid);
        // The current school and class go as sid and cid, the target ones as change_sid and
        // change_cid. Swapping these arguments would request the transfer in the opposite
        // direction.
        request.add("change_sid", schooCode);
        request.add("change_cid", classCode);
        // pid is forwarded unchanged alongside the transfer fields, and applyinfo carries the
        // free-text application.
        request.add("pid", pid);
        request.add("applyinfo", applyinfo);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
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
     * 获取VIP宝宝
     *
     * @param context
     * @param listener
     */
    public static void getVipBaby(Context context, final VIPBabyListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.VIPBABYLIST));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("宝宝信息",data);
                List<VipBabyBean> bBinfos = new ArrayList<>();
                // The empty list above is replaced by Gson's result. The TypeToken makes the
                // elements VipBabyBean instead of generic maps. A null or empty body yields null
                // rather than an empty list, and malformed JSON throws JsonSyntaxException inside
                // this callback.
                bBinfos = new Gson().fromJson(data, new TypeToken<List<VipBabyBean>>() {
                }.getType());
                listener.onSuccess(bBinfos);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            // Neither failure path calls the VIPBabyListener; an error only produces a toast, so
            // the caller is never told the list failed to load.
            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * 获取VIP列表
     *
     * @param context
     * @param baby_id   宝宝ID
     * @param vip_type  VIP类型
     * @param listener
     */
    public static void getVip(Context context, String baby_id, int vip_type, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.VIPLIST));
        request.add("bid", baby_id);
        // vip_type uses the int overload of add, so it goes out as its decimal text, for example 2
        // becomes "2".
        request.add("type", vip_type);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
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
     * 获取宝宝信息
     *
     * @param context  上下文
     * @param listener 成功失败接口回调
     */
    public static void getBabyData(Context context, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.BNBINFOLIST));

        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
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
                // Here the listener is told first and the toast follows, the reverse order of the
                // addBaby error path.
                listener.onFailed();
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * Updates a baby's profile by POST with the stored parent account and password, an optional
     * new image, and the name, number, address, sex and bid entries of map. All five keys must be
     * present with non-null values, because a missing entry returns null and the toString() call
     * then throws NullPointerException before any request is sent.
     */
    public static void changeBabyInfo(Context context, Map map, File file, final CommenListener commenListener) {
        MyInfo myInfo = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.ChangBaby, RequestMethod.POST);
        request.add("account", myInfo.getData().getParent_account());
        request.add("password", myInfo.getData().getParent_password());
        // As in addBaby, the image is attached only when a file is given, so text-only edits leave
        // out the file part.
        if (file != null) {
            request.add("file", new FileBinary(file));
        }
        request.add("name", map.get("name").toString());
        request.add("number", map.get("number").toString());
        request.add("address", map.get("address").toString());
        request.add("sex", map.get("sex").toString());
        request.add("bid", map.get("bid").toString());
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                commenListener.onSuccess(data);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                commenListener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {
                commenListener.onFailed();
            }
        }, false);
    }

    /**
     * 绑定宝宝
     *
     * @param context
     * @param babyname
     * @param user_phone
     * @param listener
     */
    public static void bindBaby(Context context, String babyname, String user_phone, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.Bound));
        request.add("baby_name", babyname);
        // The baby is matched by its name together with the phone number sent as register_phone;
        // no baby id is involved.
        request.add("register_phone", user_phone);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                LogUtils.toast(context, messge);
                // Unlike the other calls, the listener receives the server message rather than the
                // data body, the same text just shown in the toast.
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
     * 获取宝宝写真页
     *
     * @param context
     * @param bbid
     * @param listener
     */
    public static void getBabyPhoto(Context context, String bbid, final CommenListener listener) {
        // Reads the photo page from the same UploadAccountPage path that uploadPhoto posts to.
        // This read uses the library's default method and sends only bid.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.UploadAccountPage));
        request.add("bid", bbid);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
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
     * 上传宝宝写真页
     *
     * @param context
     * @param bbid
     * @param file
     * @param listener
     */
    public static void uploadPhoto(Context context, String bbid, File file, final SuccessListener listener) {
        // The path is concatenated and POST is explicit, which is what separates this upload from
        // the read in getBabyPhoto on the same path.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.UploadAccountPage, RequestMethod.POST);
        request.add("bid", bbid);
        // Unlike addBaby there is no null check here, so callers must pass a file for the upload.
        request.add("file", new FileBinary(file));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                LogUtils.toast(context, messge);
                // SuccessListener.onSuccess takes no argument, so the response data is dropped and
                // only the fact of success reaches the caller.
                listener.onSuccess();
            }

            // Neither failure path calls the listener; errors show only a toast, so a caller
            // waiting on the listener gets no signal after a failed upload.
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
     * 删除写真页图片
     *
     * @param context
     * @param bbid
     * @param img_path
     * @param listener
     */
    public static void delBabyPage(Context context, String bbid, String img_path, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.DeleteAccountPage));
        // img names the image to remove and bid names the baby whose photo page holds it; both are
        // required by the request.
        request.add("img", img_path);
        request.add("bid", bbid);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                LogUtils.toast(context, messge);
                listener.onSuccess(data);
            }

            // As with uploadPhoto, failures never reach the listener, and onErrer only toasts the
            // server message.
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
     * 获取所有学校列表
     *
     * @param context
     * @param listener
     */
    public static void getAllSchool(Context context, final CommenListener listener) {
        // Sends no fields and forwards the raw school list; on error the listener is told before
        // the toast appears.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.AllSchool));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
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
                LogUtils.toast(context,messge);
            }
        }, false);
    }

    /**
     * 获取该学校下班级
     *
     * @param context
     * @param sid       学校ID
     * @param listener
     */
    public static void getSchoolClass(Context context, String sid, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.SchoolClass));
        // sid restricts the returned class list to one school.
        request.add("sid", sid);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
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
                LogUtils.toast(context,messge);
            }
        }, false);
    }

    /**
     * 判断是否有学校路线
     *
     * @param context
     * @param listener
     */
    public static void getSchoolPath(Context context, final CommenListener listener) {
        // No fields are sent. The raw data string is forwarded, and deciding from it whether a
        // route exists is left to the caller.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.hasSchoolPath));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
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
                LogUtils.toast(context,messge);
            }
        }, false);
    }

    /**
     * Fetches the baby marks with no parameters and forwards the raw body. Both the body and any
     * error message are logged under the tag 2222 before the listener is called.
     */
    public static void getAchievement(Context context, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.BABYMARK));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("2222", data);
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {
                Log.i("2222", messge);
                listener.onFailed();
            }
        }, false);
    }

    /**
     * Fetches the chart subjects for the baby given by bid. A null or empty body is skipped
     * without calling the listener, so in that case neither onSuccess nor onFailed fires.
     */
    public static void getSubjects(Context context, String bid, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.CHARTSSUJECTS));
        request.add("bid", bid);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("2222", data);
                // The null test must come first: && short-circuits, so equals is never reached for
                // a null body.
                if (data != null && !data.equals("")) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {
                Log.i("2222", messge);
                listener.onFailed();
            }
        }, false);
    }

    /**
     * Fetches the scores of one subject for one baby, sent as bid and subject_id. It uses the same
     * empty-body filtering as getSubjects, but logs nothing on success.
     */
    public static void getSubjectScore(Context context, String bid, String subId, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.CHARTSSCORE));
        request.add("bid", bid);
        request.add("subject_id", subId);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                if (data != null && !data.equals("")) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {
                Log.i("2222", messge);
                listener.onFailed();
            }
        }, false);
    }
}
