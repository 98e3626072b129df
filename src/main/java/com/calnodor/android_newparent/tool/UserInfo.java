/*
 * Plain data holder for one parent account: identity, nickname, contact details, login password,
 * social-login tokens, authorization flag, avatar, creation time and device id, all kept as
 * strings. UserDao.saveUserInfo takes an instance and passes it on to DBManager for storage. The
 * fields are public and also have getters and setters, so values can be read and changed either
 * way; nothing here checks, converts or parses them.
 */
package com.calnodor.android_newparent.tool;

public class UserInfo {

    /**
     * Account key as text; nothing here sets it, so it is null until filled.
     */
    public String id;
    public String parent_nick;
    public String parent_sex;
    public String parent_account;
    /**
     * Stored as given, with no processing in this class.
     */
    public String parent_password;
    /**
     * The WeChat and QQ tokens are separate fields; either or both may be null.
     */
    public String parent_wx_token;
    public String parent_qq_token;
    public String parent_realname;
    public String parent_phone;
    public String parent_email;
    public String parent_idnumber;
    public String parent_relation;
    public String parent_avatar;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    public String parent_createtime;
    /**
     * Authorization state held as a string, not a boolean; its values come from whatever fills the
     * object.
     */
    public String is_auth;
    public String openid;
    /**
     * Device identifier, held as plain text like every other field.
     */
    public String device_uuid;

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
