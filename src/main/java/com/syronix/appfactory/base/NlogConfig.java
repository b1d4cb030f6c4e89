/*
 * Both settings are read from BaseApplication on each call, so a change to its enabled or QA state
 * is seen by the next call.
 */
package com.syronix.appfactory.base;

import com.syronix.nlog.api.LogModule;

/**
 * The app's statistics settings: recorded while the app is enabled, debug statistics in QA builds.
 */
public class NlogConfig extends LogModule {

    @Override
    public boolean isEnabled() {
        return BaseApplication.isEnabled();
    }

    @Override
    public boolean isDebug() {
        return BaseApplication.isQaMode();
    }
}
