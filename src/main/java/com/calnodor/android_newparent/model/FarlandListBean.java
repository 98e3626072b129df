/*
 * Read-only article list row; unlike ArticleBean it has a likes count and no creation time, and
 * its counts are kept as strings.
 */
package com.calnodor.android_newparent.model;

/**
 * 乐园文章列表项
 */
public class FarlandListBean {
    private String id;
    private String news_title;
    private String news_img;
    private String news_count;
    private String likes;
    private String publisher;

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

    public String getLikes() {
        return likes;
    }

    public String getPublisher() {
        return publisher;
    }
}
