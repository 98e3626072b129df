/*
 * Serializable, read-only goods entry; speed and numbers arrive as strings, so progress or
 * remaining counts need parsing first.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 夺宝商品：speed为已参与的百分比，numbers为总需人次
 */
public class IndianaGoodsModel implements Serializable {
    private String pro_no;
    private String img;
    private String title;
    private String speed;
    private String numbers;

    public String getPro_no() {
        return pro_no;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSpeed() {
        return speed;
    }

    public String getNumbers() {
        return numbers;
    }
}
