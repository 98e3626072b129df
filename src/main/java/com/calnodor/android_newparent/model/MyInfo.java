/*
 * Wraps a result made of an int code, a message string and a DataBean that holds one parent
 * account record, with getters and setters that read and write each part directly. DataBean
 * carries the account's id, account, phone, score, creation time, auth flag, openid and device
 * uuid as strings. Its nickname, sex, tokens, real name, email, idnumber, relation and avatar are
 * typed Object.
 */
package com.calnodor.android_newparent.model;

/**
 * Unlike most beans here it does not implement Serializable, and it relies on Java's default
 * no-argument constructor.
 */
public class MyInfo {

    /**
     * code defaults to 0 if it is never set, so an unset MyInfo looks the same as one set to 0.
     * message and data start null, so getData() needs a null check before any account field is
     * read.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so it can be created without a MyInfo instance, as new
     * MyInfo.DataBean(), and it holds no reference to an outer object.
     */
    public static class DataBean {

        private String id;
        /**
         * Fields typed Object accept any value, so readers must check the runtime type, for
         * example with instanceof String, before treating one as text; otherwise a cast can throw
         * ClassCastException.
         */
        private Object parent_nick;
        private Object parent_sex;
        private String parent_account;
        private Object parent_qq_token;
        private Object parent_wx_token;
        private String parent_password;
        private Object parent_realname;
        private String parent_phone;
        private Object parent_email;
        private Object parent_idnumber;
        private Object parent_relation;
        private Object parent_avatar;
        /**
         * parent_score is text, so any arithmetic on it needs parsing first.
         */
        private String parent_score;
        private String parent_createtime;
        /**
         * is_auth is a string flag whose accepted values are not defined here.
         */
        private String is_auth;
        private String openid;
        /**
         * openid and device_uuid are plain strings with no format check.
         */
        private String device_uuid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getParent_nick() {
            return parent_nick;
        }

        public void setParent_nick(Object parent_nick) {
            this.parent_nick = parent_nick;
        }

        public Object getParent_sex() {
            return parent_sex;
        }

        public void setParent_sex(Object parent_sex) {
            this.parent_sex = parent_sex;
        }

        public String getParent_account() {
            return parent_account;
        }

        public void setParent_account(String parent_account) {
            this.parent_account = parent_account;
        }

        public Object getParent_qq_token() {
            return parent_qq_token;
        }

        public void setParent_qq_token(Object parent_qq_token) {
            this.parent_qq_token = parent_qq_token;
        }

        public Object getParent_wx_token() {
            return parent_wx_token;
        }

        public void setParent_wx_token(Object parent_wx_token) {
            this.parent_wx_token = parent_wx_token;
        }

        public String getParent_password() {
            return parent_password;
        }

        public void setParent_password(String parent_password) {
            this.parent_password = parent_password;
        }

        public Object getParent_realname() {
            return parent_realname;
        }

        public void setParent_realname(Object parent_realname) {
            this.parent_realname = parent_realname;
        }

        public String getParent_phone() {
            return parent_phone;
        }

        public void setParent_phone(String parent_phone) {
            this.parent_phone = parent_phone;
        }

        public Object getParent_email() {
            return parent_email;
        }

        public void setParent_email(Object parent_email) {
            this.parent_email = parent_email;
        }

        public Object getParent_idnumber() {
            return parent_idnumber;
        }

        public void setParent_idnumber(Object parent_idnumber) {
            this.parent_idnumber = parent_idnumber;
        }

        public Object getParent_relation() {
            return parent_relation;
        }

        public void setParent_relation(Object parent_relation) {
            this.parent_relation = parent_relation;
        }

        public Object getParent_avatar() {
            return parent_avatar;
        }

        public void setParent_avatar(Object parent_avatar) {
            this.parent_avatar = parent_avatar;
        }

        public String getParent_score() {
            return parent_score;
        }

        public void setParent_score(String parent_score) {
            this.parent_score = parent_score;
        }

        public String getParent_createtime() {
            return parent_createtime;
        }

        public void setParent_createtime(String parent_createtime) {
            this.parent_createtime = parent_createtime;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getDevice_uuid() {
            return device_uuid;
        }

        public void setDevice_uuid(String device_uuid) {
            this.device_uuid = device_uuid;
        }
    }
}
