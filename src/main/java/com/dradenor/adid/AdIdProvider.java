/*
 * Answers from memory first, then from the "adid" key in the private "ad_id" preferences, and
 * makes a new id only when both lack one. The new id is saved asynchronously with apply.
 */
package com.dradenor.adid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The app's advertising id ("adid", also sent as cuid): the MD5 of the device's ANDROID_ID, or of a
 * random UUID where there is none, made once and kept in preferences.
 */
public final class AdIdProvider {

    public static final AdIdProvider INSTANCE = new AdIdProvider();

    private String adId;

    private AdIdProvider() {
    }

    /**
     * Synchronized so two first calls can't make and save different ids; an empty stored value
     * counts as missing and is replaced.
     */
    public synchronized String getAdId(Context context) {
        if (adId != null) {
            return adId;
        }
        SharedPreferences prefs = context.getSharedPreferences("ad_id", Context.MODE_PRIVATE);
        String stored = prefs.getString("adid", null);
        if (TextUtils.isEmpty(stored)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // With the UUID fallback, the id lasts only as long as the preferences do; clearing
            // them yields a new one.
            stored = Md5Util.md5(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId);
            prefs.edit().putString("adid", stored).apply();
        }
        adId = stored;
        return adId;
    }
}
