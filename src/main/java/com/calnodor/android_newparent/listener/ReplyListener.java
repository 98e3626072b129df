/*
 * Callback that hands a CommentBean to the implementer through reply.
 */
package com.calnodor.android_newparent.listener;

import com.calnodor.android_newparent.model.CommentBean;

public interface ReplyListener {
    void reply(CommentBean commentBean);
}
