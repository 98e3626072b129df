/*
 * Gives address code a static entry point for the local address table. It names the table and its
 * columns, and it hands each save, lookup and delete to the shared DBManager instance, whose SQL
 * uses these same constants.
 */
package com.calnodor.android_newparent.db;

import com.calnodor.android_newparent.model.AddressBean;

import java.util.Map;

public class AddressDao {
    static final String COLUMN_NAME_ID = "id";

    public static final String TABLE_NAME = "user_address";
    public static final String KEY_ID = "address_id";
    public static final String KEY_PHONE = "address_phone";
    public static final String KEY_DETAIL = "address_detail";
    public static final String KEY_AREA = "address_area";
    public static final String KEY_NAME = "address_name";
    public static final String KEY_PROVINCE = "address_province";
    public static final String KEY_DEFAULT = "address_default";
    public static final String KEY_PID = "address_pid";
    public static final String KEY_CITY = "address_city";

    public static void saveAddressInfo(AddressBean addressBean) {
       DBManager.getInstance().saveAddressInfo(addressBean);
    }
    /**
     * Returns null when no row carries this pid, following DBManager.getAddressData.
     */
    public static Map<String, String> findAddress(String pid) {
        return  DBManager.getInstance().getAddressData(pid);
    }
    public static void deleteAddress(String addressId){
        DBManager.getInstance().delete(addressId);
    }

}
