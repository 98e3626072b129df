// Stand-in for the utdid StringUtils: isEmpty is true for null or "".
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
