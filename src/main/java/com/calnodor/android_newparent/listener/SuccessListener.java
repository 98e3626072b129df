/*
 * Callback with one argument-free method that signals success.
 */
package com.calnodor.android_newparent.listener;

public interface SuccessListener {
    void onSuccess();
}
