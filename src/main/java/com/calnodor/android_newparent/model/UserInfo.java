/*
 * Holds one parent user's profile as a mutable record. Every value, from nickname and contact
 * details to score, auth flag and device id, is a String in a public field with a plain getter and
 * setter. Nothing is validated, converted or defaulted. Each field starts as null and keeps
 * whatever the last write stored, whether that write went through a setter or directly to the
 * field.
 */
package com.calnodor.android_newparent.model;

/**
 * Unlike VipBabyBean and VipOrderBean, it does not implement Serializable. An instance therefore
 * cannot be passed as a Serializable Intent extra or through Java object serialization unless this
 * declaration changes.
 */
public class UserInfo {
    public String id;//    字段说明id
    public String parent_nick;//    用户昵称
    public String parent_sex;//    用户性别
    public String parent_account;// 用户账号
    public String parent_password;// 用户密码
    public String parent_wx_token;// 微信唯一标识
    public String parent_qq_token;// qq唯一标识
    public String parent_realname;// 真实姓名
    public String parent_phone;// 用户手机账号
    public String parent_email;// 用户绑定邮箱地址
    public String parent_idnumber;// 身份证号码
    public String parent_relation;// 与宝宝的关系
    public String parent_avatar;// 用户头像URL
    /**
     * The score is text, not a number, so any sum or comparison must parse it first and handle
     * null or non-numeric values itself.
     */
    public String parent_score;// 用户积分
    /**
     * It is stored as received, with no date type, so ordering by creation time needs the caller
     * to parse it in whatever format it arrives.
     */
    public String parent_createtime;// 账户创建时间
    /**
     * This is a String rather than a boolean, so checks must compare its text, and this class does
     * not tell a null value apart from an unexpected one.
     */
    public String is_auth;// 是否认证
    public String openid;//    字段说明openid
    public String device_uuid;//    字段说明device_uuid

    /**
     * Each getter returns its field directly, so a read after a direct field write sees that
     * write; the accessors add no copying or caching.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getParent_nick() {
        return parent_nick;
    }
    public void setParent_nick(String parent_nick) {
        this.parent_nick = parent_nick;
    }
    public String getParent_sex() {
        return parent_sex;
    }
    public void setParent_sex(String parent_sex) {
        this.parent_sex = parent_sex;
    }
    public String getParent_account() {
        return parent_account;
    }
    public void setParent_account(String parent_account) {
        this.parent_account = parent_account;
    }
    public String getParent_password() {
        return parent_password;
    }
    public void setParent_password(String parent_password) {
        this.parent_password = parent_password;
    }
    public String getParent_wx_token() {
        return parent_wx_token;
    }
    public void setParent_wx_token(String parent_wx_token) {
        this.parent_wx_token = parent_wx_token;
    }
    public String getParent_qq_token() {
        return parent_qq_token;
    }
    public void setParent_qq_token(String parent_qq_token) {
        this.parent_qq_token = parent_qq_token;
    }
    public String getParent_realname() {
        return parent_realname;
    }
    public void setParent_realname(String parent_realname) {
        this.parent_realname = parent_realname;
    }
    public String getParent_phone() {
        return parent_phone;
    }
    public void setParent_phone(String parent_phone) {
        this.parent_phone = parent_phone;
    }
    public String getParent_email() {
        return parent_email;
    }
    public void setParent_email(String parent_email) {
        this.parent_email = parent_email;
    }
    public String getParent_idnumber() {
        return parent_idnumber;
    }
    public void setParent_idnumber(String parent_idnumber) {
        this.parent_idnumber = parent_idnumber;
    }
    public String getParent_relation() {
        return parent_relation;
    }
    public void setParent_relation(String parent_relation) {
        this.parent_relation = parent_relation;
    }
    public String getParent_avatar() {
        return parent_avatar;
    }
    public void setParent_avatar(String parent_avatar) {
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
