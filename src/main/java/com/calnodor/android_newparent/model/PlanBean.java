/*
 * Read-only entry shared by course plans and menus. It carries both teacher and headmaster avatar
 * and name, so whichever kind of author posted it can be shown. It also holds the creation time,
 * text and image strings.
 */
package com.calnodor.android_newparent.model;

import java.util.List;

/**
 * 课程计划、营养食谱
 */
public class PlanBean {
    private String teacher_avatar;
    private String teacher_name;
    private String headmaster_avatar;
    private String headmaster_name;
    private String createtime;
    private String news_content;
    private List<String> news_images;

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getHeadmaster_avatar() {
        return headmaster_avatar;
    }

    public String getHeadmaster_name() {
        return headmaster_name;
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
