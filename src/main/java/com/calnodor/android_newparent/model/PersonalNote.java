/*
 * Serializable, read-only notification about a comment or like on a post. The avatar and name
 * fields each come in parent, teacher and headmaster variants, matching the three kinds of sender.
 * dynamic_title gives the title of the post it concerns, and every value is a string.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 未读的评论、点赞消息
 */
public class PersonalNote implements Serializable {
    private String id;
    private String did;
    private String parent_avatar;
    private String teacher_avatar;
    private String headmaster_avatar;
    private String parent_realname;
    private String teacher_name;
    private String headmaster_name;
    private String content;
    private String createtime;
    private String dynamic_title;

    public String getId() {
        return id;
    }

    public String getDid() {
        return did;
    }

    public String getParent_avatar() {
        return parent_avatar;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public String getHeadmaster_avatar() {
        return headmaster_avatar;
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

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDynamic_title() {
        return dynamic_title;
    }
}
