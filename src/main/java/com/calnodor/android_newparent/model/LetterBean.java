/*
 * Serializable, read-only letter carrying its content, send time, sid and p_status, so it can be
 * handed to another screen as a whole.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 园长信箱的私信
 */
public class LetterBean implements Serializable {
    private String id;
    private String sid;
    private String content;
    private String add_time;
    private String p_status;

    public String getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getP_status() {
        return p_status;
    }
}
