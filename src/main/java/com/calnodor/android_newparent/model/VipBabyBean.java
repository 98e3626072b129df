/*
 * Holds one baby's id, name, avatar and bind state as private Strings behind plain accessors,
 * unchecked and null until set. It is Serializable with no declared serialVersionUID, so the
 * computed one changes when members change and older serialized copies stop loading.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

public class VipBabyBean implements Serializable {

    private String id;//	字段说明id
    private String baby_name;//	宝宝姓名
    private String baby_avatar;//	宝宝头像
    private String isband;//	是否绑定

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getBaby_name() {
        return baby_name;
    }
    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }
    public String getBaby_avatar() {
        return baby_avatar;
    }
    public void setBaby_avatar(String baby_avatar) {
        this.baby_avatar = baby_avatar;
    }
    public String getIsband() {
        return isband;
    }
    public void setIsband(String isband) {
        this.isband = isband;
    }


}
