/*
 * School entry for the letter feature; letter_anonymous is kept as a string, so callers compare it
 * with "1" rather than parse it.
 */
package com.calnodor.android_newparent.model;

/**
 * 可写信的学校(letter_anonymous 为 "1" 时可匿名)
 */
public class AllSchoolLetter {
    private String id;
    private String school_name;
    private String letter_anonymous;

    public String getId() {
        return id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getLetter_anonymous() {
        return letter_anonymous;
    }
}
