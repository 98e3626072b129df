/*
 * General callback that delivers a result string on success and nothing on failure.
 */
package com.calnodor.android_newparent.listener;

/**
 * 通用回调
 */

public interface CommenListener {
    void onSuccess(String result);
    void onFailed();
}
