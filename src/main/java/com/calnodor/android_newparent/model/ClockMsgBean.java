/*
 * Holds one message record for a child: id, add time, avatar, bid, child name and message text,
 * all strings with plain getters and setters.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * Serializable with only String fields, so the whole record can be written out with Java
 * serialization; each field is null until its setter runs.
 */
public class ClockMsgBean implements Serializable {
    private String id;
    private String add_time;
    private String baby_avatar;
    private String bid;
    private String baby_name;
    /**
     * The message text is stored as given, with no length or null check.
     */
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBaby_avatar() {
        return baby_avatar;
    }

    public void setBaby_avatar(String baby_avatar) {
        this.baby_avatar = baby_avatar;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
