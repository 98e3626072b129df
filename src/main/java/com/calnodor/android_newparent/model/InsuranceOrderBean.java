/*
 * Read-only insurance order as returned by the server. Every value, including total and the status
 * and payment codes, is a string, so checks compare text such as "1" or "2". It holds two people,
 * of whom only the first has a phone, and separate creation and payment times.
 */
package com.calnodor.android_newparent.model;

/**
 * 保险订单：order_status "1"待付款 "2"已付款，pay_type "1"支付宝 "2"微信
 */
public class InsuranceOrderBean {
    private String id;
    private String order_number;
    private String total;
    private String people1_name;
    private String people1_phone;
    private String people2_name;
    private String order_status;
    private String pay_type;
    private String buy_times;
    private String add_time;
    private String pay_time;

    public String getId() {
        return id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getTotal() {
        return total;
    }

    public String getPeople1_name() {
        return people1_name;
    }

    public String getPeople1_phone() {
        return people1_phone;
    }

    public String getPeople2_name() {
        return people2_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getBuy_times() {
        return buy_times;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPay_time() {
        return pay_time;
    }
}
