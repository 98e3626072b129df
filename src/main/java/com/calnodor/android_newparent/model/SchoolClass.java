/*
 * Read-only class entry with an id and the class name.
 */
package com.calnodor.android_newparent.model;

/**
 * 学校下的班级
 */
public class SchoolClass {
    private String id;
    private String class_name;

    public String getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }
}
