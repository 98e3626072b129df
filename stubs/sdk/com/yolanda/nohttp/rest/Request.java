// Stand-in for NoHttp's Request: URL, method and parameters; GET puts them in the query, POST in a form (multipart when a file is added).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<Object[]> params = new ArrayList<>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, long value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, File file) {
        add(key, new FileBinary(file));
    }

    public void add(String key, FileBinary binary) {
        params.add(new Object[]{key, binary});
    }

    okhttp3.Request build() {
        if (method == RequestMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Object[] p : params)
                if (p[1] instanceof String) u.addQueryParameter((String) p[0], (String) p[1]);
            return new okhttp3.Request.Builder().url(u.build()).build();
        }
        boolean multipart = false;
        for (Object[] p : params) multipart |= p[1] instanceof FileBinary;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] p : params) {
                if (p[1] instanceof String) {
                    b.addFormDataPart((String) p[0], (String) p[1]);
                } else {
                    File f = ((FileBinary) p[1]).file;
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    b.addFormDataPart((String) p[0], f.getName(),
                            RequestBody.create(MediaType.get(type == null ? "application/octet-stream" : type), f));
                }
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Object[] p : params) b.add((String) p[0], (String) p[1]);
            body = b.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }
}
