/*
 * Immutable id and school name pair built in code; only the name has a getter.
 */
package com.calnodor.android_newparent.model;

/**
 * 我的学校（id 与校名）
 */
public class SchoolNameBean {
    private String id;
    private String school_name;

    public SchoolNameBean(String id, String school_name) {
        this.id = id;
        this.school_name = school_name;
    }

    public String getSchool_name() {
        return school_name;
    }
}
