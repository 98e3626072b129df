// Stand-in for zhy's OkHttpUtils: get()/post() builders sent through one OkHttp client; callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public okhttp3.OkHttpClient getOkHttpClient() {
        return client;
    }

    public static Builder get() {
        return new Builder(false);
    }

    public static Builder post() {
        return new Builder(true);
    }

    public static class Builder {
        private final boolean post;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, Object[]> files = new LinkedHashMap<>();

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String val) {
            params.put(key, val == null ? "" : val);
            return this;
        }

        public Builder addFile(String name, String filename, File file) {
            files.put(name, new Object[]{filename, file});
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }

        Request request() {
            if (!post) {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
                return new Request.Builder().url(u.build()).build();
            }
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder b = new FormBody.Builder();
                for (Map.Entry<String, String> p : params.entrySet()) b.add(p.getKey(), p.getValue());
                body = b.build();
            } else {
                MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> p : params.entrySet()) b.addFormDataPart(p.getKey(), p.getValue());
                for (Map.Entry<String, Object[]> f : files.entrySet()) {
                    String name = (String) f.getValue()[0], type = URLConnection.guessContentTypeFromName(name);
                    b.addFormDataPart(f.getKey(), name, RequestBody.create(
                            MediaType.get(type == null ? "application/octet-stream" : type), (File) f.getValue()[1]));
                }
                body = b.build();
            }
            return new Request.Builder().url(url).post(body).build();
        }
    }

    public static class RequestCall {
        private final Builder builder;

        RequestCall(Builder builder) {
            this.builder = builder;
        }

        /**
         * Every callback here gets the id 0, because this stub's builder has no id method, and
         * onBefore, onAfter and progress hooks are never called; the library passes the id set on
         * the request builder and calls those hooks around the request.
         */
        public <T> void execute(final Callback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            final Call call;
            try {
                call = INSTANCE.client.newCall(builder.request());
            } catch (RuntimeException e) {
                main.post(() -> callback.onError(null, e, 0));
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    main.post(() -> callback.onError(c, e, 0));
                }

                @Override
                public void onResponse(Call c, Response r) {
                    try {
                        if (!r.isSuccessful()) throw new IOException("request failed , response's code is : " + r.code());
                        final T result = callback.parseNetworkResponse(r, 0);
                        main.post(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        main.post(() -> callback.onError(c, e, 0));
                    } finally {
                        r.close();
                    }
                }
            });
        }
    }
}
