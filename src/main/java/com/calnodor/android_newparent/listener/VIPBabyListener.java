/*
 * Callback that delivers a list of VipBabyBean on success, or an argument-free failure signal.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.VipBabyBean;

import java.util.List;

/**
 * vip小孩的回调
 */
public interface VIPBabyListener {
    void onSuccess(List<VipBabyBean> beanList);
    void onFailed();
}
