/*
 * Callback that delivers a list of ExchangeOrderBean on success, or a bare failure signal.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.ExchangeOrderBean;

import java.util.List;

public interface ExOrderListener {
    void success(List<ExchangeOrderBean> orderBeans);
    void failed();
}
