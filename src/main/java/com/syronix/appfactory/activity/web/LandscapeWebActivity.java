/*
 * Adds ActivityAgent trace calls around the lifecycle callbacks of a HyWebActivity, labelling each
 * with the full class name and the callback name. All screen and page behaviour comes from the
 * superclass, and nothing shown here sets the orientation.
 */
package com.syronix.appfactory.activity.web;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.quatanix.app.HyWebActivity;

/**
 * 横屏展示的h5页面
 */
public class LandscapeWebActivity extends HyWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The true call before super and the false call after it bracket the superclass work under
        // matching labels, so super must stay between them. The other callbacks follow the same
        // pattern.
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the opening trace call is made here, with none after super.
        ActivityAgent.onTrace("com.syronix.appfactory.activity.web.LandscapeWebActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }

}
