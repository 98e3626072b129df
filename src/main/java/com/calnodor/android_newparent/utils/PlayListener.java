/*
 * Callback that reports an int position to the implementer via getPosition.
 */
package com.calnodor.android_newparent.utils;

public interface PlayListener {
    void getPosition(int position);
}
