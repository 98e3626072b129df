/*
 * Callback that hands one VipBabyBean record to the implementer through getBabyData.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.VipBabyBean;

public interface VipBabyCheckListener {
    void getBabyData(VipBabyBean babyData);
}
