/*
 * Serializable, read-only liker of a post, with the same three name fields as CommentBean for the
 * three kinds of author.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 点赞人
 */
public class LikerBean implements Serializable {
    private String pid;
    private String parent_realname;
    private String teacher_name;
    private String headmaster_name;

    public String getPid() {
        return pid;
    }

    public String getParent_realname() {
        return parent_realname;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getHeadmaster_name() {
        return headmaster_name;
    }
}
