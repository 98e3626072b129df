/*
 * Data-access wrapper for the "listdatas" table. The column names are kept as constants, and each
 * method forwards its arguments to the DBManager singleton; the Context passed to the constructor
 * is not kept.
 */
package com.calnodor.android_newparent.db;

import android.content.Context;

public class Listdao {
    public Listdao(Context c){

    }
    /**
     * listdatas
     * 表字段
     */
    static final String TABLE_NAME = "listdatas";
    static final String COLUMN_NAME_ID = "id";
    static final String USER_ID = "userid";
    static final String DATAS_URL = "url";
    static final String DATAS_JSON= "json";

    public void saveUrl(String userid,String url,String jsonurl){

        DBManager.getInstance().saveUrl(userid,url,jsonurl);
    }
    public void updateUrl(String userid,String url,String jsonstr){

        DBManager.getInstance().updateUil(userid,url,jsonstr);
    }
    /**
     * Returns whatever DBManager.findUrl gives for this user and url pair, unchanged.
     */
    public String findUrl(String userid,String url){
        String data=DBManager.getInstance().findUrl(userid,url);

        return data;
    }
}
