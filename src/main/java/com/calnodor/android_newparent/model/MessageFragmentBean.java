/*
 * Immutable summary row built in code from five constructor values; the last message and its time
 * show the latest activity for that message type.
 */
package com.calnodor.android_newparent.model;

/**
 * 消息类型：类型id、名称、表名、最新一条消息及其时间
 */
public class MessageFragmentBean {
    private String id;
    private String name;
    private String table_name;
    private String lastNews;
    private String createtime;

    public MessageFragmentBean(String id, String name, String table_name, String lastNews, String createtime) {
        this.id = id;
        this.name = name;
        this.table_name = table_name;
        this.lastNews = lastNews;
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastNews() {
        return lastNews;
    }

    public String getCreatetime() {
        return createtime;
    }
}
