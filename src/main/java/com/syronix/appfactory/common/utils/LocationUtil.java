/*
 * Reads the saved province, city and district from PreferenceStore, each returning an empty string
 * when nothing has been stored.
 */
package com.syronix.appfactory.common.utils;

import com.syronix.appfactory.common.PreferenceStore;

public class LocationUtil {

    static int initCount = 0;

    public static String getLocProvince() {
        return PreferenceStore.getInstance().getString("loc_province", "");
    }

    public static String getLocCity() {
        return PreferenceStore.getInstance().getString("loc_city", "");
    }

    public static String getLocDistrict() {
        return PreferenceStore.getInstance().getString("loc_district", "");
    }

}
