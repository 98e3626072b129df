/*
 * Immutable name and id pair, built in code rather than parsed, for one entry in the baby chooser.
 */
package com.calnodor.android_newparent.model;

/**
 * 选择宝宝弹框的一项：宝宝名字和id
 */
public class BBnamepopBean {
    private String name;
    private String id;

    public BBnamepopBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
