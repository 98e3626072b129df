// Stand-in for the WeChat SDK's PayReq: the order fields handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
