/*
 * Callback that receives the sayId string once a comment post succeeds.
 */
package com.calnodor.android_newparent.listener;

public interface CommentPostListener {
    void postSuccess(String sayId);
}
