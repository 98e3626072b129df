/*
 * Read-only reply with content and time; headmaster_name and parent_realname are separate fields,
 * so a thread can show replies from both sides.
 */
package com.calnodor.android_newparent.model;

/**
 * 私信的回复
 */
public class LetterMessageBean {
    private String hid;
    private String headmaster_name;
    private String parent_realname;
    private String content;
    private String add_time;

    public String getHid() {
        return hid;
    }

    public String getHeadmaster_name() {
        return headmaster_name;
    }

    public String getParent_realname() {
        return parent_realname;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
