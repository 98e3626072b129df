/*
 * Static Gson helpers that parse a JSON string into a list of a given class or into a single
 * object, returning null instead of throwing when parsing fails.
 */
package com.calnodor.android_newparent.tool;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    public static <T> List<T> getList(String json, Class<T> clz) {
        List<T> t = null;
        try {
            Gson gson = new Gson();
            // getParameterized builds the type List<clz>, so the elements become clz objects
            // rather than Gson's default maps.
            t = gson.fromJson(json, TypeToken.getParameterized(List.class, clz).getType());
        } catch (Exception e) {
            // On failure the raw JSON is logged under tag "log", and t stays null.
            Log.i("log", json);
        }
        return t;
    }

    public static <T> T getInfo(String json, Class<T> clz) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, clz);
        } catch (Exception e) {
        }
        return t;
    }
}
