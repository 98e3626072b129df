/*
 * Format checks where each pattern must match the whole string; a null argument throws
 * NullPointerException.
 */
package com.calnodor.android_newparent.httpcontroller;

/**
 * 输入格式校验
 */
public class RegexValidateUtil {

    // 11位手机号
    public static boolean isMobileNumber(String mobile) {
        // A 1, then a digit from 3 to 9, then nine more digits, for eleven digits in all.
        return mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmailAddress(String email) {
        return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    // 15位或18位身份证号
    public static boolean isCardNumber(String number) {
        return number.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }
}
