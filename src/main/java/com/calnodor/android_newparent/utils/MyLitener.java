/*
 * Callback that passes a Bundle of values to the implementer through setData.
 */
package com.calnodor.android_newparent.utils;

import android.os.Bundle;

public interface MyLitener {

    void setData(Bundle b);
}
