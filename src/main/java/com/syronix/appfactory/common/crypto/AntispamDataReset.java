/*
 * A single shared instance wipes every entry of the "antispam_sdk" preferences file. commit writes
 * synchronously, so the data is gone from disk by the time reset returns.
 */
package com.syronix.appfactory.common.crypto;

import android.content.Context;

import com.baidu.homework.base.AppFlags;

/**
 * Clears the data that the antispam SDK keeps on the device, so its next start makes a new device id.
 */
public class AntispamDataReset {
    private static final AntispamDataReset INSTANCE = new AntispamDataReset();

    public static AntispamDataReset getInstance() {
        return INSTANCE;
    }

    public void reset() {
        AppFlags.getContext().getSharedPreferences("antispam_sdk", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
