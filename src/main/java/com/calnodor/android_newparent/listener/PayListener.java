/*
 * Callback whose checkPayWay receives the chosen way as an int.
 */
package com.calnodor.android_newparent.listener;

public interface PayListener {
    void checkPayWay(int way);
}
