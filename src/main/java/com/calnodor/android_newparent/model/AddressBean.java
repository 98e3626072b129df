/*
 * Serializable address record, so it can be put into an Intent or Bundle as a whole. The stored
 * default flag is a string that callers compare with "1". is_default is the only field that can
 * change after loading, through its setter.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 收货地址，pid为所属家长id，is_default为"1"时是默认地址
 */
public class AddressBean implements Serializable {
    private String id;
    private String pid;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String is_default;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public String getIs_default() {
        return is_default;
    }

    /**
     * This is the only setter, so the default flag can be changed in place while every other value
     * stays as loaded.
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
