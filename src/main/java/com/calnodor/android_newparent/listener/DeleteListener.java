/*
 * Callback that receives the sayId string of the item to delete.
 */
package com.calnodor.android_newparent.listener;

public interface DeleteListener {
    void deleteSay(String sayId);
}
