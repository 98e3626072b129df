/*
 * Callback whose one method signals that adding an address succeeded.
 */
package com.calnodor.android_newparent.listener;

/**
 * 添加地址要传值，传递成功标记
 */

public interface AddAddressListener {
    void onSuccess();
}
