/*
 * Callback that delivers a list of ProductBean on success, or an argument-free failure signal.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.ProductBean;

import java.util.List;

public interface ProductListener {
    void onSuccess(List<ProductBean> productList);
    void onFail();
}
