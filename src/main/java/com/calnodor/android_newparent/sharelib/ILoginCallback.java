/*
 * Reports a login outcome: success with a key-value map, failure with a message, or cancellation.
 */
package com.calnodor.android_newparent.sharelib;

import java.util.Map;

/*** 登录结果的回调 */
public interface ILoginCallback {
	
	public void onSuccess(Map<String,String> map);
	public void onFaild(String message);
	public void onCancel();
}
