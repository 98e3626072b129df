/*
 * Holds the column names of the "user_bbinfo" table, one row per child linked to a user, with the
 * school, class, identity and address fields. Saving forwards a whole BBinfo object to the
 * DBManager singleton, which does the actual write.
 */
package com.calnodor.android_newparent.db;

import com.calnodor.android_newparent.adapter.BBinfo;

public class UserBBDao {

    /**
     * user_bbinfo
     * 表字段
     */
    static final String TABLE_NAME = "user_bbinfo";
    static final String COLUMN_NAME_ID = "id";
    static final String KEY_USERID = "userid";//用户唯一码
    static final String KEY_sid = "sid";//宝贝所在学校
    static final String KEY_bid = "bid";//宝贝id
    static final String KEY_cid = "cid";//所在班级
    static final String KEY_baby_name = "baby_name";//宝贝名字
    static final String KEY_baby_sex = "baby_sex";//宝贝性别
    static final String KEY_baby_idnumber = "baby_idnumber";//宝贝身份证号码
    static final String KEY_baby_house_address = "baby_house_address";//宝贝户口所在地
    static final String KEY_baby_now_address = "baby_now_address";//宝贝现居住地
    static final String KEY_school_name= "school_name";//宝贝学校
    static final String KEY_class_name= "class_name";//班级名称


    /**
     * The mapping from BBinfo fields to these columns is done inside DBManager, not here.
     */
    public void saveUserBBInfo(BBinfo info) {
        DBManager.getInstance().saveUserBBInfo(info);
    }
}
