/*
 * Callback that hands one BBinfo record to the implementer through getBabyData.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.BBinfo;

public interface BabyCheckListener {
    void getBabyData(BBinfo babyData);
}
