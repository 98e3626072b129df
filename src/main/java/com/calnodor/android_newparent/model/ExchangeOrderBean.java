/*
 * Serializable, read-only record of one exchange order, joining what was exchanged with where it
 * is delivered. Every field, including score and status, is a string, so number or status checks
 * work on text.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 兑换订单
 */
public class ExchangeOrderBean implements Serializable {
    private String id;
    private String title;
    private String score;
    private String imgs;
    private String status;
    private String name;
    private String phone;
    private String address;
    private String order_number;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getImgs() {
        return imgs;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getAdd_time() {
        return add_time;
    }
}
