/*
 * Holds one crowdfunding entry: pid, parent nickname, parent avatar and total. All four are set
 * together through the constructor and can be changed later through the setters.
 */
package com.calnodor.android_newparent.model;

/**
 * Unlike the other beans it is not Serializable and has no no-argument constructor, so all four
 * values must be supplied to create one.
 */
public class CrowdFundingBean {
    private String pid;
    private String parent_nick;
    /**
     * The avatar is typed Object, so readers must check its runtime type before using it as text.
     */
    private Object parent_avatar;
    private String total;

    public CrowdFundingBean(String pid, String parent_nick, Object parent_avatar, String total) {
        this.pid = pid;
        this.parent_nick = parent_nick;
        this.parent_avatar = parent_avatar;
        this.total = total;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getParent_nick() {
        return parent_nick;
    }

    public void setParent_nick(String parent_nick) {
        this.parent_nick = parent_nick;
    }

    public Object getParent_avatar() {
        return parent_avatar;
    }

    public void setParent_avatar(Object parent_avatar) {
        this.parent_avatar = parent_avatar;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
