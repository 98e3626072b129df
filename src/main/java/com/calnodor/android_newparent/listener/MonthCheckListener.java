/*
 * Callback that receives a month as an int through getMonth.
 */
package com.calnodor.android_newparent.listener;

public interface MonthCheckListener {
    void getMonth(int month);
}
