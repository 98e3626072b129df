/*
 * Read-only category entry with an id, the displayed type name and a logo string.
 */
package com.calnodor.android_newparent.model;

/**
 * 乐园文章分类
 */
public class FairylandItemBean {
    private String id;
    private String type_name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLogo() {
        return logo;
    }
}
