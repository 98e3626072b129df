/*
 * Reports a share outcome as success, failure or cancellation, with no payload.
 */
package com.calnodor.android_newparent.sharelib;

/**
* 分享结果回调 
*/
public interface IShareCallback {

	public void onSuccess();
	
	public void onFaild();
	
	public void onCancel();
	
}
