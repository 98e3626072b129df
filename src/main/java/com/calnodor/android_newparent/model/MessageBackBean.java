/*
 * Serializable, read-only receipt message with the sender's avatar, name, content, time, school
 * and class, so a detail screen can receive it as a whole.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 回执消息
 */
public class MessageBackBean implements Serializable {
    private String id;
    private String avatar;
    private String teacher_name;
    private String createtime;
    private String news_content;
    private String school_name;
    private String class_name;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getNews_content() {
        return news_content;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getClass_name() {
        return class_name;
    }
}
