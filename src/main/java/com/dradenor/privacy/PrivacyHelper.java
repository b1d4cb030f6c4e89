/*
 * Gives out the ANDROID_ID only once PrivacyPrefs records consent, checked on every call, so code
 * running before consent gets an empty string instead.
 */
package com.dradenor.privacy;

import android.content.Context;
import android.provider.Settings;

import com.quatanix.app.permission.prefs.PrivacyPrefs;

/**
 * Device identifiers, read only once the user has accepted the privacy policy.
 */
public class PrivacyHelper {

    /**
     * The ANDROID_ID; "" before consent or when there is none.
     */
    public static String getDeviceId(Context context) {
        if (context == null || !PrivacyPrefs.isPrivacyConfirmed(context)) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings.Secure becomes "", the same value callers see before consent.
        return id == null ? "" : id;
    }
}
