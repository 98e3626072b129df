/*
 * Read-only school notice with the headmaster avatar, school name, time, text and a list of image
 * strings.
 */
package com.calnodor.android_newparent.model;

import java.util.List;

/**
 * 校园公告
 */
public class NoticeModel {
    private String headmaster_avatar;
    private String school_name;
    private String createtime;
    private String news_content;
    private List<String> news_images;

    public String getHeadmaster_avatar() {
        return headmaster_avatar;
    }

    public String getSchool_name() {
        return school_name;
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
