/*
 * Callback that receives a finished Bitmap through onComplete.
 */
package com.calnodor.android_newparent.listener;

import android.graphics.Bitmap;

public interface ThumnailListener {
    void onComplete(Bitmap bitmap);
}
