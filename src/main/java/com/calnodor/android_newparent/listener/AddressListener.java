/*
 * Callback that hands over a list of AddressBean records, or signals that there are none.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.AddressBean;

import java.util.List;

/**
 * 邮寄地址选择
 */

public interface AddressListener {
    void setAddress(List<AddressBean> addressBeanList);
    void noAddress();
}
