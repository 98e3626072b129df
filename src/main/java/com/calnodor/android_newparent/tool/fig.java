/*
 * Holds one shared string constant for the first-open guide check.
 */
package com.calnodor.android_newparent.tool;

public class fig {
    /****
     * 首次打开APP
     */
    public static final String GUIDE_PAGER = "first_open_time";
}
