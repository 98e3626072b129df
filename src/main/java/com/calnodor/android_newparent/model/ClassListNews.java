/*
 * Holds one class news item: id, title, content, a list of image strings, creation time, child
 * name, avatar, publisher and school name, each with a plain getter and setter. Serializable lets
 * an item pass through Java serialization.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;
import java.util.List;

public class ClassListNews implements Serializable {
    private String id;
    private String news_title;
    private String news_content;
    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through getNews_images. The field is null until it is set, so callers that iterate over the
     * images must check for null.
     */
    private List<String> news_images;
    private String createtime;
    private String baby_name;
    private String avatar;
    private String news_publisher;
    private String school_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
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

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    /**
     * setCreatetime sits apart from its getter but writes the same createtime field.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNews_publisher() {
        return news_publisher;
    }

    public void setNews_publisher(String news_publisher) {
        this.news_publisher = news_publisher;
    }
}
