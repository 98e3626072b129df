/*
 * Serializable, read-only class message; news_images holds any number of image strings alongside
 * the text content.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;
import java.util.List;

/**
 * 班级消息
 */
public class MessageClassBean implements Serializable {
    private String teacher_avatar;
    private String teacher_name;
    private String createtime;
    private String news_content;
    private List<String> news_images;

    public String getTeacher_avatar() {
        return teacher_avatar;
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

    public List<String> getNews_images() {
        return news_images;
    }
}
