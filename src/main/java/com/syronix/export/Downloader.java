/*
 * Lets a page open the app's debug screen from an activity.
 */
package com.syronix.export;

import android.app.Activity;

/**
 * Debug handler of the pages.
 */
public interface Downloader {
    void openDebugActivity(Activity activity);
}
