/*
 * Null-safe checks for server strings that may be missing, empty or the literal text null.
 */
package com.calnodor.android_newparent.utils;

import android.text.TextUtils;

/**
 * 服务器字段可能为空或"null"
 */
public class StringUtil {

    // 为空（null、""或"null"）时返回true
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    // 为空时返回""
    public static String checkEmpty(String str) {
        return isEmpty(str) ? "" : str;
    }

    // 依次取家长、老师、园长中第一个不为空的
    public static String checkEmpty(String parent, String teacher, String headmaster) {
        // Example: ("null", "A", x) returns "A", and three empty values return "".
        return !isEmpty(parent) ? parent : !isEmpty(teacher) ? teacher : checkEmpty(headmaster);
    }
}
