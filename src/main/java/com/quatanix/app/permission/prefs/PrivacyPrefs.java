/*
 * Stores and reads a single flag recording that the user confirmed the privacy policy, in a shared
 * preferences file opened with MODE_MULTI_PROCESS.
 */
package com.quatanix.app.permission.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 隐私政策确认状态的存取
 */
public class PrivacyPrefs {

    public static void setPrivacyConfirmed(Context context) {
        try {

            // The file name and mode here must match isPrivacyConfirmed, or the two methods would
            // use different stores.
            int mode = Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE;
            SharedPreferences sharedPreferences = context.getSharedPreferences("permisson", mode);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("confirm_privacy", true);
            // apply writes to disk asynchronously; the in-memory value is visible to readers in
            // this process at once.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isPrivacyConfirmed(Context context) {

        try {
            int mode = Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE;
            SharedPreferences sharedPreferences = context.getSharedPreferences("permisson", mode);

            // Returns false until setPrivacyConfirmed has run, and also whenever reading throws.
            return sharedPreferences.getBoolean("confirm_privacy", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
