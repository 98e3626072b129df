/*
 * Callback that receives a time value as a long through getNetTime.
 */
package com.calnodor.android_newparent.listener;

public interface NetTimeListener  {
    void getNetTime(long data);
}
