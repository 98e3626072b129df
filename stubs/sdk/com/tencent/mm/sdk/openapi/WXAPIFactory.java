// Stand-in for the WeChat SDK's WXAPIFactory: its IWXAPI keeps the last PayReq and reports no payment (sendReq false), always; only test code may set paid (sendReq true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    public static boolean paid;
    public static PayReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public int getWXAppSupportAPI() {
                return 570425345;
            }

            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(PayReq req) {
                lastReq = req;
                return paid;
            }
        };
    }
}
