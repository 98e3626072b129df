/*
 * Wraps two social SDKs behind the callbacks in this package. login asks UMShareAPI for a QQ or
 * WeChat user's profile and hands back the returned map. share posts a web link through ShareSDK
 * and reports success, failure or cancel. Both use the activity given at construction. The host
 * activity passes its own results to onActivityResult so UMShareAPI can see the result of the
 * login screen it opened.
 */
package com.calnodor.android_newparent.sharelib;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ、微信的第三方登录（友盟）和分享（ShareSDK）
 */
public class ShareUtils {
    private Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取第三方用户信息：openid、昵称、头像
     */
    public void login(SHARE_MEDIA platform, final ILoginCallback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The map is copied into a new HashMap before it reaches the callback.
                callback.onSuccess(new HashMap<>(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onFaild(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onCancel();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享网页到QQ或微信
     */
    public void share(SHARE_MEDIA platform, String title, String url, String imageUrl, final IShareCallback callback) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // The title is also used as the share text; no separate text is passed in.
        sp.setText(title);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        // Only QQ maps to the "QQ" platform; every other SHARE_MEDIA value, not just WEIXIN, goes
        // to "Wechat".
        Platform plat = new Platform(platform == SHARE_MEDIA.QQ ? "QQ" : "Wechat");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                callback.onSuccess();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                callback.onFaild();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callback.onCancel();
            }
        });
        plat.share(sp);
    }
}
