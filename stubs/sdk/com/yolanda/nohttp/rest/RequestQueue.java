// Stand-in for NoHttp's RequestQueue: sends each request through OkHttp (the client of OkHttpUtils) and answers on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;

public class RequestQueue {
    private final Set<Call> calls = ConcurrentHashMap.newKeySet();

    public <T> void add(final int what, Request<T> request, final OnResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(what));
        final Call call;
        try {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build());
        } catch (RuntimeException e) {
            main.post(() -> finish(what, listener, null, 0, e));
            return;
        }
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(c);
                if (!c.isCanceled()) main.post(() -> finish(what, listener, null, 0, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response r) {
                try {
                    final String body = r.body().string();
                    calls.remove(c);
                    if (!c.isCanceled()) main.post(() -> finish(what, listener, body, r.code(), null));
                } catch (IOException e) {
                    onFailure(c, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void finish(int what, OnResponseListener<T> listener, String body, int code, Exception e) {
        Response<T> response = new Response<>((T) body, code, e);
        if (e == null) listener.onSucceed(what, response);
        else listener.onFailed(what, response);
        listener.onFinish(what);
    }

    public void cancelAll() {
        for (Call c : calls) c.cancel();
        calls.clear();
    }
}
