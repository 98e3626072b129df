/*
 * Lets a caller adjust the share parameters separately for each target platform.
 */
package com.calnodor.android_newparent.share;

import cn.sharesdk.framework.Platform;

/** 用于设置图文分享中不同平台的分享内容的回调接口 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
