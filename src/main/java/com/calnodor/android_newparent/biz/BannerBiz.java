/*
 * Loads banner image paths from the server and feeds them to a BGABanner. Both public entry points
 * build a request and pass it, with a URL prefix, to load, which queues it with CallServer. On
 * success the reply is parsed as a JSON array, each element's "img" is prefixed, and the banner
 * gets an adapter that loads each URL into its ImageView.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 轮播图
 */
public class BannerBiz {

    //首页、积分商城轮播图，type为位置（"home"/"integral"），图片在slider文件夹下
    public static void initBanner(Context context, BGABanner banner, String type) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.Slider);
        request.add("type", type);
        // Prefixed with the slider folder path, because slider images come back as bare file
        // names.
        load(context, request, banner, RequestPath.SliderPath());
    }

    //夺宝轮播图，图片为根相对路径
    public static void IndianaBanner(Context context, BGABanner banner) {
        load(context, NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.bannerProduct), banner, RequestPath.getNetURL());
    }

    private static void load(final Context context, Request<String> request, final BGABanner banner, final String head) {
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                List<String> imgs = new ArrayList<>();
                for (JsonElement slide : new JsonParser().parse(data).getAsJsonArray()) {
                    // Example: with head H and an element {"img": "a.jpg"}, the banner gets H +
                    // "a.jpg".
                    imgs.add(head + slide.getAsJsonObject().get("img").getAsString());
                }
                banner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                        ImageUtil.loadImg(context, model.toString(), (ImageView) view);
                    }
                });
                // No tip texts are passed (null); the URLs are the models, and fillBannerItem
                // turns each one back into a string.
                banner.setData(imgs, null);
            }

            // Failures and errors are ignored, leaving the banner as it was.
            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onErrer(int what, String messge) {
            }
        }, false);
    }
}
