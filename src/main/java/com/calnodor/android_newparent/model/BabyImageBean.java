/*
 * Immutable image string with the bid it belongs to; only the image has a getter.
 */
package com.calnodor.android_newparent.model;

/**
 * 宝宝户口页图片
 */
public class BabyImageBean {
    private String image;
    private String bid;

    public BabyImageBean(String image, String bid) {
        this.image = image;
        this.bid = bid;
    }

    public String getImage() {
        return image;
    }
}
