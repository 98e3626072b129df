/*
 * Callback whose setData receives three strings: provice, city and area.
 */
package com.calnodor.android_newparent.listener;

public interface AreaCheckListener {
    void setData(String provice, String city, String area);
}
