// Stand-in for umeng's UMShareAPI: a QQ/WeChat sign-in that completes on the main thread with an identity made from this device's ANDROID_ID and the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((device + platform).getBytes()).toString().replace("-", "").toUpperCase();
        String name = (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + id.substring(0, 4);
        String icon = "android.resource://" + activity.getPackageName() + "/" + android.R.drawable.sym_def_app_icon;
        final HashMap<String, String> data = new HashMap<>();
        data.put("openid", id);
        data.put("uid", id);
        data.put("name", name);
        data.put("iconurl", icon);
        data.put(platform == SHARE_MEDIA.QQ ? "screen_name" : "nickname", name);
        data.put(platform == SHARE_MEDIA.QQ ? "profile_image_url" : "headimgurl", icon);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 2, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
