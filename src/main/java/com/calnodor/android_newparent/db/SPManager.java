/*
 * Wraps login-state and saved-account access behind one shared SPManager and passes each request
 * on to SharedPreferencesUtil. init(Context) builds the instance through the private constructor,
 * which stores the userInfo preferences and an editor in static fields. If init has not run,
 * getInstance builds one through the public constructor instead, and those fields stay null. The
 * login and user-info methods hand the fields along, but SharedPreferencesUtil opens its own files
 * through App.applicationContext.
 */
package com.calnodor.android_newparent.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SPManager {
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    private static SPManager mPerferenceManager;
    public static final String USERDATA_NAME = "userInfo";
    public final static String SHARE_userAccount = "";
    public final static String SHARE_userPassWrod = "";


    public SPManager() {
    }
    private SPManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(USERDATA_NAME,64);
        editor = mSharedPreferences.edit();
        editor.commit();
    }
    public synchronized static void init(Context cxt) {
        if (mPerferenceManager == null) {
            mPerferenceManager = new SPManager(cxt);
        }
    }

    public synchronized static SPManager getInstance() {
        if (mPerferenceManager == null) {
            mPerferenceManager = new SPManager();
        }
        return mPerferenceManager;
    }

    public synchronized  boolean isCurrentAccount() {
        return SharedPreferencesUtil.getPreferences().isLogin(mSharedPreferences);
    }

    /**
     * 标记已经登录过
     */
    public synchronized void saveIsLogin() {
        SharedPreferencesUtil.getPreferences().saveIsLogin(mSharedPreferences, editor);
    }

    /**
     * 退出初始化该是第一次登录
     */
    public synchronized void changeIsLogin() {
        SharedPreferencesUtil.getPreferences().changeIsLogin(mSharedPreferences, editor);
    }

    /**
     * 保存用户信息
     * @param account
     * @param passwrod
     */
    public synchronized void saveUserInfo(String account,String passwrod) {
        SharedPreferencesUtil.getPreferences().saveUserInfo(account,passwrod,mSharedPreferences, editor);
    }

    /**
     * 获取用户信息
     * @return
     */
    public synchronized HashMap<String,String> getUserInfo() {
       return SharedPreferencesUtil.getPreferences().getUserInfo(mSharedPreferences);
    }

    /**
     * 读取保存的用户信息
     * @param context
     * @param params
     */
    public synchronized Map<String,String> getUserInfo(Context context, Map<String,String> params){
        // Fills each key of params from the userInfo file and returns the same map, so a caller
        // passing an account key gets the stored account back in place.
        return SharedPreferencesUtil.getPreferences().getString(context,USERDATA_NAME,params);
    }

}
