/*
 * Holds one sign record, a date string and a sign_status string, each with a plain getter and
 * setter; Serializable lets it pass through Java serialization.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

public class SignBean implements Serializable {
    private String date;
    private String sign_status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }


}
