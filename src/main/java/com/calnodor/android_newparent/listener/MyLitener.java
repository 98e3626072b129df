/*
 * Callback with one argument-free method, updateView, for the implementer to act on.
 */
package com.calnodor.android_newparent.listener;

public interface MyLitener {
    void updateView();
}
