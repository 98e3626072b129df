package com.calnodor.android_newparent.listener;

import com.yolanda.nohttp.rest.Response;

/**
 * 网络请求回调
 */
public interface HttpListener<T> {
    /**
     * Success gets the server's message, then the data text. T types only the Response handed to
     * onFailed.
     */
    void onSucceed(String mes,String response);

    void onFailed(int what, Response<T> response);
    /**
     * Takes a plain string where onFailed takes the Response object.
     */
    void onErrer(int what, String response);
}
