/*
 * Groups small app helpers: toasts, typed reads and writes in one private SharedPreferences file,
 * Gson storage of objects through those reads and writes, and a login-log request. The `what`
 * codes mean different types when reading and when writing, so a value must be read with the code
 * for its type, not with the code used to write it.
 */
package com.calnodor.android_newparent.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 吐丝提示框工具类
 */
public class LogUtils {
    /**
     * One Toast is created on the first call with that call's context, and later calls only change
     * its text, so quick messages replace each other instead of queueing.
     */
    private static Toast toast;

    public static void toast(Context ctx, String mes) {
        if (toast == null) {
            toast = Toast.makeText(ctx, mes, Toast.LENGTH_SHORT);
        } else {
            toast.setText(mes);
        }
        toast.show();
    }

    /**
     * Here the int is a string resource id, and each call builds a new Toast.
     */
    public static void toast(Context ctx, int mes) {
        Toast.makeText(ctx, mes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the custom layout centred for a long duration, and sets no text, so it shows whatever
     * the layout holds.
     */
    public static void showToast(Context mContext) {


        //定义一个toast
        Toast mToast = new Toast(mContext);
        //1.设置toast显示的位置
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //2.把自定义的toast，显示出来，toast.setView(view)，把view放到toast里面
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_toast, null);

        mToast.setView(view);

        //设置显示的时间长短
        mToast.setDuration(Toast.LENGTH_LONG);

        mToast.show();
    }


    /**
     * Write codes: 1 String, 2 int, 3 boolean, 4 float. A value of another type throws
     * ClassCastException, and any other code writes nothing, though the edit is still committed.
     */
    public static void Share(Context context, String key, Object value, int what) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("abbkbb", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (what == 1) {
            editor.putString(key, (String) value);
        } else if (what == 2) {
            editor.putInt(key, (int) value);
        } else if (what == 3) {
            editor.putBoolean(key, (boolean) value);
        } else if (what == 4) {
            editor.putFloat(key, (float) value);
        }
        // commit() writes synchronously, so the value is stored before this method returns.
        editor.commit();

    }

    /**
     * Read codes differ from the write codes: 1 String (null if absent), 2 boolean (false if
     * absent), 3 int (0 if absent), and any other code returns an empty string without reading.
     */
    public static Object getShare(Context context, String key, int what) {
        Object value = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("abbkbb", Context.MODE_PRIVATE);

        if (what == 1) {

            value = sharedPreferences.getString(key, null);

        } else if (what == 2) {

            value = sharedPreferences.getBoolean(key, false);

        } else if (what == 3) {

            if (!sharedPreferences.contains(key)) {
                value = 0;
            } else {
                value = sharedPreferences.getInt(key, 0);

            }
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Stores the object as a JSON string, so callers must pass what = 1; the int, boolean and
     * float codes would cast the String and throw.
     */
    public static <T> void beanToJsonWriteShare(Context context, String key, T t, int what) {
        Gson gson = new Gson();
        String json = gson.toJson(t);
        LogUtils.Share(context, key, json, what);
    }


    /**
     * With what = 1 and the key absent, the null result becomes the text "null", which Gson parses
     * to null, so a missing bean comes back as null.
     */
    public static <T> T beanFromJson(Context context, String key, Class<T> t, int what) {
        String json = String.valueOf(LogUtils.getShare(context, key, what));
        Gson gson = new Gson();
        return gson.fromJson(json, t);
    }

    public static void loginLog(final Context context) {

        // Code 2 reads a Boolean, so the request is sent only when the stored login flag is true;
        // an absent key reads false and sends nothing.
        if (!LogUtils.getShare(context, "login", 2).equals(false)) {
            Log.i("访问量", "YES");
            // Posts the device model as "system" to the login-log path, and all three callbacks
            // are empty, so the result is ignored.
            Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.LOGINLOG, RequestMethod.POST);
            String device_model = Build.MODEL;  //设备型号
            request.add("system", device_model);
            CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
                @Override
                public void onSucceed(String messge, String data) {


                }

                @Override
                public void onFailed(int what, Response<String> response) {

                }

                @Override
                public void onErrer(int what, String messge) {

                }
            }, false);

        }
    }

}
