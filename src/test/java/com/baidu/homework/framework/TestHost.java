/*
 * An AppFlags.Callback for tests that answers the base library with fixed values. Only the version
 * name and QA mode depend on the one flag. start builds the app's AppFlags with it and inits them,
 * so a test can bring up the library in one call.
 */
package com.baidu.homework.framework;

import android.app.Activity;
import android.app.Application;

/** What a test app tells the base library about itself, as AppInfoProvider does for the real one. */
public class TestHost extends AppFlags.Callback {

    private final boolean qa;

    /**
     * Package-private, so tests in other packages go through start.
     */
    TestHost(boolean qa) {
        this.qa = qa;
    }

    /** BaseApplicationInitializer's steps: build the app's AppFlags and init it. */
    public static com.baidu.homework.app.AppFlags start(Application app, boolean qa) {
        // Every call builds new flags and inits them, so the most recent start is the one the
        // library uses.
        com.baidu.homework.app.AppFlags flags = new com.baidu.homework.app.AppFlags(app, new TestHost(qa));
        flags.init();
        return flags;
    }

    public String getVersionName() { return qa ? "1.0.0_QA" : "1.0.0"; }
    public int getVersionCode() { return 100; }
    public boolean isEnabled() { return true; }
    public boolean isQaMode() { return qa; }
    public String getAdId() { return "5f2b"; }
    public String getChannel() { return "nochannel"; }
    public Activity getCurrentActivity() { return null; }
    public String getDeviceAdId() { return "5f2b"; }
    /**
     * The product id is ignored, so every request prefix is the same host.
     */
    public NetConfig getNetworkConfig() { return pid -> "https://www.talkapp.example"; }
    public String getAppId() { return "talkapp"; }
    public String getAppKey() { return ""; }
}
