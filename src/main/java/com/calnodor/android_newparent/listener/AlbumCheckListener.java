/*
 * Callback that hands one chosen AlbumBean to the implementer through getAlbumInfo.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.AlbumBean;

public interface AlbumCheckListener {
    void getAlbumInfo(AlbumBean album);
}
