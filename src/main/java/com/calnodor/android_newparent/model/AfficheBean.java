/*
 * Holds only the announcement's title text.
 */
package com.calnodor.android_newparent.model;

/**
 * 首页滚动公告
 */
public class AfficheBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
