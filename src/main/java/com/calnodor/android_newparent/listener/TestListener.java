/*
 * Callback with two argument-free methods, scrollAble and scrollEnble, for scroll-related signals.
 */
package com.calnodor.android_newparent.listener;

public interface TestListener {
    void scrollAble();
    void scrollEnble();
}
