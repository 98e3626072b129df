/*
 * Singleton SQLiteOpenHelper for parent.db at schema version 1, which creates the address table
 * from AddressDao's column names on first open.
 */
package com.calnodor.android_newparent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库，保存默认收货地址
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "parent.db";
    private static DBOpenHelper instance;

    /**
     * AUTOINCREMENT integer primary key, with every other column, including the default flag,
     * stored as TEXT.
     */
    private static final String ADDRESS_TABLE_CREATE = "CREATE TABLE " + AddressDao.TABLE_NAME + " ("
            + AddressDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + AddressDao.KEY_ID + " TEXT, "
            + AddressDao.KEY_PID + " TEXT, "
            + AddressDao.KEY_NAME + " TEXT, "
            + AddressDao.KEY_PHONE + " TEXT, "
            + AddressDao.KEY_PROVINCE + " TEXT, "
            + AddressDao.KEY_CITY + " TEXT, "
            + AddressDao.KEY_AREA + " TEXT, "
            + AddressDao.KEY_DETAIL + " TEXT, "
            + AddressDao.KEY_DEFAULT + " TEXT)";

    private DBOpenHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DBOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to an Activity.
            instance = new DBOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ADDRESS_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Closes the helper and clears the singleton, so the next getInstance builds a new one.
     */
    public synchronized void closeDB() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
