package com.calnodor.android_newparent.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调Activity,必须放在包名.wxapi.WXEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
