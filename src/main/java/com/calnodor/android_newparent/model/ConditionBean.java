/*
 * Serializable class post with its images, likers and comments. LikerBean and CommentBean are
 * Serializable too, so the whole post can be serialized together. The liker and comment lists have
 * setters, so a new like or comment can be shown locally without reloading.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级动态
 */
public class ConditionBean implements Serializable {
    private String id;
    private String pid;
    private String publisher;
    private String publisher_avatar;
    private String dynamic_title;
    private String createtime;
    private List<String> dynamic_images;
    private List<LikerBean> liker;
    /**
     * Declared as ArrayList: the getter returns it as List, and the setter accepts only an
     * ArrayList.
     */
    private ArrayList<CommentBean> comment;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisher_avatar() {
        return publisher_avatar;
    }

    public String getDynamic_title() {
        return dynamic_title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public List<String> getDynamic_images() {
        return dynamic_images;
    }

    public List<LikerBean> getLiker() {
        return liker;
    }

    public void setLiker(List<LikerBean> liker) {
        this.liker = liker;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(ArrayList<CommentBean> comment) {
        this.comment = comment;
    }
}
