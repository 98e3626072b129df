/*
 * Callback for HTTP requests with three outcomes: success carries two strings, while failure and
 * error are each keyed by an int.
 */
package com.calnodor.android_newparent.utils;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {
    void onSucceed(String message, String response);

    void onFailed(int what, Response<T> response);

    void onErrer(int what, String errerNes);

}
