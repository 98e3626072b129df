/*
 * Holds one child's record as plain strings: the bid, sid and cid identifiers, name, sex, avatar,
 * idnumber, address, age, birth day, VIP times and status, review status, school and class names,
 * and parent name and phone. Each field has a plain getter and setter with no checks. Serializable
 * lets the whole record pass through Java serialization, and BabyCheckListener hands one of these
 * records to its implementer.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * All fields are String and start null, so getters return null for anything not yet set; callers
 * that compare flags such as is_vip or baby_status must handle null and interpret the text
 * themselves.
 */
public class BBinfo implements Serializable {
    private String bid;
    private String sid;
    private String cid;
    private String baby_name;
    private String baby_sex;
    private String baby_avatar;
    private String baby_idnumber;
    private String baby_now_address;

    /**
     * getBaby_age and setBaby_age sit above the baby_age field they use; where a field is declared
     * in the class has no effect on behaviour in Java.
     */
    public String getBaby_age() {
        return baby_age;
    }

    public void setBaby_age(String baby_age) {
        this.baby_age = baby_age;
    }

    /**
     * Age is text, not a number, so any comparison or arithmetic needs parsing; it is stored
     * independently of birth_day, and nothing here keeps the two consistent.
     */
    private String baby_age;
    /**
     * VIP time values are plain strings, and their format is not checked here.
     */
    private String vip_person_time;
    private String vip_family_time;
    private String baby_status;
    private String review_status;
    private String school_name;
    /**
     * is_vip and vip_status are separate strings with no link between them, so each is set and
     * read independently.
     */
    private String is_vip;
    private String class_name;
    private String parent_realname;
    private String parent_phone;

    public String getVip_status() {
        return vip_status;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    private String vip_status;

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    private String birth_day;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getBaby_sex() {
        return baby_sex;
    }

    public void setBaby_sex(String baby_sex) {
        this.baby_sex = baby_sex;
    }

    public String getBaby_avatar() {
        return baby_avatar;
    }

    public void setBaby_avatar(String baby_avatar) {
        this.baby_avatar = baby_avatar;
    }

    public String getBaby_idnumber() {
        return baby_idnumber;
    }

    public void setBaby_idnumber(String baby_idnumber) {
        this.baby_idnumber = baby_idnumber;
    }

    public String getBaby_now_address() {
        return baby_now_address;
    }

    public void setBaby_now_address(String baby_now_address) {
        this.baby_now_address = baby_now_address;
    }

    public String getVip_person_time() {
        return vip_person_time;
    }

    public void setVip_person_time(String vip_person_time) {
        this.vip_person_time = vip_person_time;
    }

    public String getVip_family_time() {
        return vip_family_time;
    }

    public void setVip_family_time(String vip_family_time) {
        this.vip_family_time = vip_family_time;
    }

    public String getBaby_status() {
        return baby_status;
    }

    public void setBaby_status(String baby_status) {
        this.baby_status = baby_status;
    }

    public String getReview_status() {
        return review_status;
    }

    public void setReview_status(String review_status) {
        this.review_status = review_status;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getParent_realname() {
        return parent_realname;
    }

    public void setParent_realname(String parent_realname) {
        this.parent_realname = parent_realname;
    }

    public String getParent_phone() {
        return parent_phone;
    }

    public void setParent_phone(String parent_phone) {
        this.parent_phone = parent_phone;
    }
}
