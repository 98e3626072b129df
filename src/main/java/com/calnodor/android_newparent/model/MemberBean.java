/*
 * Read-only family member; is_enabled is a string where, per its comment, 1 means the member can
 * be unbound, so checks compare text.
 */
package com.calnodor.android_newparent.model;

/**
 * 家庭会员成员
 */
public class MemberBean {
    private String id;//	家长id
    private String parent_avatar;//	头像
    private String parent_realname;//	姓名
    private String parent_phone;//	手机号
    private String is_enabled;//	1可解绑

    public String getId() {
        return id;
    }

    public String getParent_avatar() {
        return parent_avatar;
    }

    public String getParent_realname() {
        return parent_realname;
    }

    public String getParent_phone() {
        return parent_phone;
    }

    public String getIs_enabled() {
        return is_enabled;
    }
}
