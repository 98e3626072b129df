/*
 * Serializable and read-only, so a comment list can travel inside a ConditionBean. The three name
 * fields for parent, teacher and headmaster let each kind of author carry its own name.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 动态的评论；obj_name不为空时是回复某人的评论
 */
public class CommentBean implements Serializable {
    private String id;
    private String pid;
    private String content;
    private String parent_realname;
    private String teacher_name;
    private String headmaster_name;
    private String obj_name;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getContent() {
        return content;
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

    public String getObj_name() {
        return obj_name;
    }
}
