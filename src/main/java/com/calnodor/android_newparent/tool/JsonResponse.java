/*
 * Unpacks a server JSON envelope that carries code, message and data. When code is "200" the data
 * string is stored in a static field, and depending on type it is returned and the activity may be
 * finished; otherwise the message is toasted and the input is returned unchanged.
 */
package com.calnodor.android_newparent.tool;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 工具类
 */
public class JsonResponse {

    /**
     * This is static, so it is shared by every instance and call, and the instance getter and
     * setter read and write this same value.
     */
    public static String backResponse ;
    private Activity activity;
    /**
     * 返回展示
     *
     * @param response 服务器返回的json
     * @return 成功且type为1或2时返回data内容，否则原样返回response
     */
    public static String inJson(String response,Activity activity,int type) {   // type=1 关闭页面并返回内容 type=2 返回内容
        // If the input is not JSON or lacks code or message, the JSONException is caught and the
        // original response is returned.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");

            // The comparison is on a string, and getString also returns a numeric 200 in string
            // form, so both "200" and 200 count as success.
            if (code.equals("200")) {
                // 访问成功
                LogUtils.toast(activity,message);
                backResponse = jsonObject.getString("data");
                LogUtils.toast(activity,message);

                // With any type other than 1 or 2, backResponse is still updated, but the original
                // response is returned.
                if(type==1){
                   activity.finish();
                   response = backResponse;
                }else if (type==2) {
                   response = backResponse;
                }

            } else {
                // 访问失败
                LogUtils.toast(activity,message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public String getBackResponse() {
        return backResponse;
    }

    public void setBackResponse(String backResponse) {
        JsonResponse.backResponse = backResponse;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
