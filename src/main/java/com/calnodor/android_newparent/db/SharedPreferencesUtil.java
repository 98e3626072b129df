/*
 * Reads and writes small key-value settings: a login flag in the isLoginShare file, the saved
 * account and password in the userInfo file, and arbitrary string maps in any named file. Each
 * write uses commit(), so the values are stored by the time the method returns. The
 * SharedPreferences and editor parameters go unused. The login and user methods open their files
 * through App.applicationContext, while saveString and getString use the context passed in.
 */
package com.calnodor.android_newparent.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnodor.android_newparent.App;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * 描述 sharePrefences存取数据帮助类
 */
public class SharedPreferencesUtil {
    public static SharedPreferencesUtil preferences;

    public static SharedPreferencesUtil getPreferences() {
        if (preferences == null) {
            preferences = new SharedPreferencesUtil();
        }
        return preferences;
    }
    /**
     * 判断登录否
     *
     * @param mSharedPreferences
     * @return
     */
    public boolean isLogin(SharedPreferences mSharedPreferences) {
        SharedPreferences sharedPreferences = App.applicationContext.getSharedPreferences("isLoginShare", Context.MODE_PRIVATE);
        // On a device where saveIsLogin has never run, this reads false.
        return sharedPreferences.getBoolean("isFirstIn", false);
    }

    /**
     * 保存登录状态
     *
     * @param mSharedPreferences
     * @param editor
     */
    public void saveIsLogin(SharedPreferences mSharedPreferences, SharedPreferences.Editor editor) {
        SharedPreferences.Editor editor1 = App.applicationContext.getSharedPreferences("isLoginShare", Context.MODE_PRIVATE).edit();
        // isFirstIn is the flag isLogin reads; it is set true here and false by changeIsLogin.
        editor1.putBoolean("isFirstIn", true);
        editor1.commit();
    }

    /**
     * 改变为第一次登录
     *
     * @param mSharedPreferences
     * @param editor
     */
    public void changeIsLogin(SharedPreferences mSharedPreferences, SharedPreferences.Editor editor) {
        SharedPreferences.Editor editor1 = App.applicationContext.getSharedPreferences("isLoginShare", Context.MODE_PRIVATE).edit();
        editor1.putBoolean("isFirstIn", false);
        editor1.commit();
    }

    /**
     * 保存用户信息
     * @param account
     * @param passwrod
     * @param mSharedPreferences
     * @param editor
     */
    public void saveUserInfo(String account,String passwrod,SharedPreferences mSharedPreferences, SharedPreferences.Editor editor) {
        SharedPreferences.Editor editor1 = App.applicationContext.getSharedPreferences("userInfo", Context.MODE_APPEND).edit();
        editor1.putString("account", account);
        editor1.putString("passwrod", passwrod);
        editor1.commit();
    }

    /**
     * 获取用户信息
     * @param mSharedPreferences
     * @return
     */
    public HashMap<String,String> getUserInfo(SharedPreferences mSharedPreferences) {
        SharedPreferences sharedPreferences = App.applicationContext.getSharedPreferences("userInfo", Context.MODE_APPEND);
        HashMap<String,String> map=new HashMap<String,String>();
        // Keys missing from the file fall back to SPManager's SHARE_ constants.
        map.put("account",sharedPreferences.getString("account",SPManager.SHARE_userAccount));
        map.put("passwrod",sharedPreferences.getString("passwrod",SPManager.SHARE_userPassWrod));
        return map;
    }
    /**
     * 存储方法
     *
     * @param context
     * @param filename
     * @param params
     */
    public void saveString(Context context, String filename, Map<String, String> params) {
        SharedPreferences pres = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pres.edit();
        // All entries go into one editor with a single commit, so the whole map is written
        // together.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * 获取存储的String
     *
     * @param context
     * @param filename
     * @param params
     */
    public Map<String, String> getString(Context context, String filename, Map<String, String> params) {
        SharedPreferences pres = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        // Only the values of keys already in params are replaced, so the key set stays unchanged
        // while iterating, and the caller's own map comes back filled in. Keys the file lacks get
        // the fixed default given in the call.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            params.put(entry.getKey(), pres.getString(entry.getKey(), ""));
        }
        return params;
    }
}
