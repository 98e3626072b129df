/*
 * Reads and writes saved addresses in the app's SQLite database through one shared, lazily built
 * manager, which fetches its DBOpenHelper when the manager is built. The address methods ask that
 * helper for a database on every call. Saving clears rows by the address's pid before writing one
 * row, lookup by pid turns the match into a map keyed by AddressDao's column names, and delete
 * goes by address id. closeDB calls the helper's closeDB and drops the shared manager.
 */
package com.calnodor.android_newparent.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calnodor.android_newparent.App;
import com.calnodor.android_newparent.model.AddressBean;

import java.util.HashMap;
import java.util.Map;

public class DBManager {
    static String TAG = "DBManager";
    public  String INSERT_INTO = "INSERT INTO";
    public  String SELECT_FROM = "SELECT * FROM";

    private DBOpenHelper dbOpenHelper;
    private static DBManager dbMgr = null;

    public static synchronized DBManager getInstance() {
        // The method is synchronized so two threads can't both see null and build separate
        // managers.
        if (dbMgr == null) {
            dbMgr = new DBManager();
        }
        return dbMgr;
    }

    private DBManager() {
        dbOpenHelper = DBOpenHelper.getInstance(App.getInstance().getApplicationContext());
    }

    /**
     * close db
     */
    public synchronized void closeDB() {
        if (dbOpenHelper != null) {
            dbOpenHelper.closeDB();
        }
        // Clearing the singleton makes the next getInstance build a new manager, which asks
        // DBOpenHelper.getInstance for its helper again.
        dbMgr = null;
    }

    /**
     * 未实现，始终返回false
     */
    public synchronized boolean update(String name_chatter) {


        return false;
    }

    /**
     * update add save address
     */
    public synchronized void saveAddressInfo(AddressBean address) {
        String whereClause = "address_pid=?";
        String[] whereArgs={address.getPid()};
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Every row with this pid is deleted before the insert, so the call leaves at most the
            // single row written below for that pid.
            db.delete(AddressDao.TABLE_NAME,
                    whereClause, whereArgs);
            ContentValues values = new ContentValues();
            // Null fields are left out of the ContentValues, so those columns take the table's
            // defaults in the new row.
            if(address.getId()!=null)
                values.put(AddressDao.KEY_ID, address.getId());
            if(address.getDetail()!=null)
                values.put(AddressDao.KEY_DETAIL, address.getDetail());
            if(address.getPhone()!=null)
                values.put(AddressDao.KEY_PHONE, address.getPhone());
            if(address.getArea()!=null)
                values.put(AddressDao.KEY_AREA, address.getArea());
            if(address.getName()!=null)
                values.put(AddressDao.KEY_NAME, address.getName());
            if(address.getProvince()!=null)
                values.put(AddressDao.KEY_PROVINCE, address.getProvince());
            if(address.getIs_default()!=null)
                values.put(AddressDao.KEY_DEFAULT, address.getIs_default());
            if(address.getPid()!=null)
                values.put(AddressDao.KEY_PID, address.getPid());
            if(address.getCity()!=null)
                values.put(AddressDao.KEY_CITY, address.getCity());
            // replace inserts the row, and if it clashes with an existing row on a unique
            // constraint, that row is removed first.
            db.replace(AddressDao.TABLE_NAME, null, values);
        }
        // This is logged whether or not the database was open.
        Log.i("保存默认地址本地","成功"+address.getPid());
    }
    /**
     * search user address info from db
     * return params
     */
    public synchronized Map<String,String> getAddressData(String pid) {
        Log.i("查询默认地址",pid+"\n"+AddressDao.KEY_PID);
        Map<String,String> map=null;
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // With the AddressDao names this yields SELECT * FROM user_address WHERE address_pid=?,
        // and the pid is bound as an argument rather than pasted into the SQL.
        String sql = SELECT_FROM + " " + AddressDao.TABLE_NAME + " WHERE " + AddressDao.KEY_PID+"=?";
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(sql, new String[]{pid});
            // The map stays null when nothing matches or the database was not open.
            if (cursor != null && cursor.getCount() > 0) {
                map=new HashMap<>();
                // Each row overwrites the same keys, so with two matching rows the map ends up
                // holding the second row's values.
                while (cursor.moveToNext()) {
                    map.put(AddressDao.KEY_ID, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_ID)));
                    map.put(AddressDao.KEY_DETAIL, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_DETAIL)));
                    map.put(AddressDao.KEY_PHONE, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_PHONE)));
                    map.put(AddressDao.KEY_AREA, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_AREA)));
                    map.put(AddressDao.KEY_NAME, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_NAME)));
                    map.put(AddressDao.KEY_PROVINCE, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_PROVINCE)));
                    map.put(AddressDao.KEY_DETAIL, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_DETAIL)));
                    map.put(AddressDao.KEY_PID, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_PID)));
                    map.put(AddressDao.KEY_CITY, cursor.getString(cursor.getColumnIndex(AddressDao.KEY_CITY)));
                }
            }
            cursor.close();
        }
        return map;
    }

    /**
     * 查询默认地址
     */
    public Map getPrefferedAddr(String userid){
        // Looks in the address table by userid, which is not the table AddressDao names. A map is
        // built only when exactly one row matches, so zero or several rows give null.
        Map map = null;
        SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();

        String columns [] = {"_id","id","name","phone","content","lat","lng"};

        Cursor cursor = sdb.query("address",columns,"userid=?",new String []{userid},null,null,null);
        if (cursor.getCount()==1){
            cursor.moveToFirst();
            map = new HashMap();
            // Indexes 1 to 6 follow the order of the columns array, so the leading _id at index 0
            // is not copied.
            map.put("id",cursor.getString(1));
            map.put("name",cursor.getString(2));
            map.put("phone",cursor.getString(3));
            map.put("content",cursor.getString(4));
            map.put("lat",cursor.getString(5));
            map.put("lng",cursor.getString(6));
        }
        cursor.close();
        sdb.close();

        if (map==null){
            Log.d("getPrefferedAddress","没有查询到默认地址");
        }else {
            Log.d("getPrefferedAddress","查询到默认地址 "+map.toString());
        }
        return map;
    }

    /**
     * 按地址id删除本地地址
     */
    public synchronized long delete(String addressId) {
        SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
        // Returns how many rows had this address_id, which is zero when none match; the log line
        // follows either way.
        int rows = sdb.delete(AddressDao.TABLE_NAME,AddressDao.KEY_ID+"=?",new String[]{addressId});
        Log.i("删除默认地址本地","成功");
        return rows;
    }


}
