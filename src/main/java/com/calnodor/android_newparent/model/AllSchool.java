/*
 * School entry that pairs an id with its display name; both fields are only read.
 */
package com.calnodor.android_newparent.model;

/**
 * 学校(全部学校列表)
 */
public class AllSchool {
    private String id;
    private String school_name;

    public String getId() {
        return id;
    }

    public String getSchool_name() {
        return school_name;
    }
}
