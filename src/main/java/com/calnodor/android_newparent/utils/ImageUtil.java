/*
 * Wraps Picasso to load network images into ImageViews, each with a fixed fallback drawable. It
 * also sizes an ImageView as a fraction of the screen.
 */
package com.calnodor.android_newparent.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnodor.android_newparent.R;
import com.squareup.picasso.Picasso;

/**
 * 网络图片加载
 */
public class ImageUtil {

    // 头像，失败显示默认头像
    public static void loadUserIcon(Context context, String url, ImageView iv) {
        // The default icon shows both while loading and when the load fails.
        Picasso.with(context).load(url).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(iv);
    }

    public static void loadImg(Context context, String url, ImageView iv) {
        Picasso.with(context).load(url).error(R.drawable.default_error).into(iv);
    }

    // 缩略图
    public static void loadSmallImg(Context context, String url, ImageView iv) {
        // Decodes the image to fit within 300x300 px, keeping its aspect ratio, which keeps
        // thumbnails small in memory.
        Picasso.with(context).load(url).resize(300, 300).centerInside().error(R.drawable.default_error).into(iv);
    }

    // 活动商品图
    public static void loadEventImg(Context context, String url, ImageView iv) {
        loadImg(context, url, iv);
    }

    // 保险广告图
    public static void getImge(Context context, ImageView iv, String url) {
        loadImg(context, url, iv);
    }

    /**
     * 按屏幕比例设置图片大小
     */
    public static void setViewParams(Context context, ImageView iv, double heightScale, double widthScale) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Example: a 1920 px high screen with heightScale 0.25 gives 480, and the cast drops any
        // fraction. The view must already have layout params.
        params.height = (int) (dm.heightPixels * heightScale);
        params.width = (int) (dm.widthPixels * widthScale);
        iv.setLayoutParams(params);
    }
}
