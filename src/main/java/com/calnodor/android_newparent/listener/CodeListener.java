/*
 * Callback that reports a data string on success or a message string on failure.
 */
package com.calnodor.android_newparent.listener;

public interface CodeListener {
    void onSuccess(String data);
    void onFailed(String mes);
}
