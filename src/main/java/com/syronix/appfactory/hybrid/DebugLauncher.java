/*
 * Opens the debug screen by passing the given activity to DebugNewActivity's start helper.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;

import com.quatanix.app.debug.DebugNewActivity;
import com.syronix.export.Downloader;

public class DebugLauncher implements Downloader {

    @Override
    public void openDebugActivity(Activity activity) {
        DebugNewActivity.Companion.start(activity);
    }
}
