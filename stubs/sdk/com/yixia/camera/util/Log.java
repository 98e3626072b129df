// Stand-in for the yixia recorder's Log: passes on to android.util.Log.
package com.yixia.camera.util;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
