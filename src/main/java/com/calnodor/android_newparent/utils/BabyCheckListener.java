/*
 * Callback that hands a BBinfo object to whoever implements getBabyData.
 */
package com.calnodor.android_newparent.utils;

import com.calnodor.android_newparent.model.BBinfo;

public interface BabyCheckListener {
    void getBabyData(BBinfo bBinfo);
}
