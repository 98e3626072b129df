/*
 * Read-only article summary. Every value, including news_count and news_createtime, is a string,
 * so any arithmetic or date formatting needs parsing first.
 */
package com.calnodor.android_newparent.model;

/**
 * 文章（首页推荐、我的收藏）
 */
public class ArticleBean {
    private String id;
    private String news_title;
    private String news_img;
    private String news_count;
    private String publisher;
    private String news_createtime;

    public String getId() {
        return id;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getNews_img() {
        return news_img;
    }

    public String getNews_count() {
        return news_count;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getNews_createtime() {
        return news_createtime;
    }
}
