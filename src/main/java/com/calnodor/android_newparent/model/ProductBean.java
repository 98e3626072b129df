/*
 * Serializable, read-only product; score and stock are strings, so checks such as enough points or
 * items left need parsing first.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 积分商品
 */
public class ProductBean implements Serializable {
    private String id;
    private String title;
    private String score;
    private String stock;
    private String imgs;
    private String detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getStock() {
        return stock;
    }

    public String getImgs() {
        return imgs;
    }

    public String getDetail() {
        return detail;
    }
}
