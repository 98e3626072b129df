/*
 * Serializable data holder for one school news item: title, publisher, content, image list,
 * avatar, creation time, school name and baby name. Each field has a plain getter and setter with
 * no logic between them. Implementing Serializable lets an instance be put into an Intent or
 * Bundle as a Serializable extra. Serializing only succeeds when the list object in news_images is
 * itself serializable. No field has a default value, so any field that was never set reads as
 * null.
 */
package com.calnodor.android_newparent.adapter;

import java.io.Serializable;
import java.util.List;

public class SchoolNews implements Serializable {
    private String id;
    private String news_title;
    private String news_publisher;
    private String news_content;
    /**
     * Stores the list object given to the setter rather than a copy, so changes made through
     * either reference are seen by both.
     */
    private List<String> news_images;
    private String avatar;
    private String createtime;
    private String school_name;
    private String baby_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_publisher() {
        return news_publisher;
    }

    public void setNews_publisher(String news_publisher) {
        this.news_publisher = news_publisher;
    }

    public List<String> getNews_images() {
        return news_images;
    }

    public void setNews_images(List<String> news_images) {
        this.news_images = news_images;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
