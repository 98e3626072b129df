/*
 * Names the columns of the "user_info" table and passes reads and writes of parent account data to
 * the DBManager singleton. Several key constants are public, so other classes can look up values
 * by these names in the map that FindUserData returns.
 */
package com.calnodor.android_newparent.db;

import android.content.Context;

import com.calnodor.android_newparent.tool.UserInfo;

import java.util.Map;

public class UserDao {

    /**
     * user_info
     * 表字段
     */
    public static final String TABLE_NAME = "user_info";
    static final String COLUMN_NAME_ID = "id";
    public static final String KEY_ID = "userid";
    public static final String KEY_PARENT_ACCOUNT = "account";
    public static final String KEY_PARENT_OPENID = "openid";
    public static final String KEY_PATENT_IS_AUTH= "isauth";
    public static final String KEY_PARENT_NICK = "nick";
    public static final String KEY_PARENT_SEX = "sex";
    public static final String KEY_PARENT_AVATAR = "avater";
    public static final String KEY_PARENT_WX_TOKEN= "wxtoken";
    public static final String KEY_PARENT_QQ_TOKEN = "qqtoken";
    public static final String KEY_PARENT_REALNAME = "realname";
    public static final String KEY_PARENT_PHONE = "phone";
    public static final String KEY_PARENT_EMAIL = "email";
    public static final String KET_PARENT_IDNUMBER = "idnumber";

    /**
     * The Context is accepted but not stored; every call reaches the database through
     * DBManager.getInstance().
     */
    public UserDao(Context context) {

    }

    public void saveUserInfo(UserInfo info) {

        DBManager.getInstance().saveUserInfo(info);
    }

    /**
     * Returns DBManager's map for this id as it is, without copying or checking it; its keys and
     * its result for an unknown id are decided there.
     */
    public Map<String, String> FindUserData(String id){
        Map<String, String> map=DBManager.getInstance().getUserData(id);

        return map;
    }


}
