/*
 * Forwards a lifecycle's resume and stop events to the current activity as foreground or
 * background notices, but only when it is a BaseCacheHybridActivity, and resumes or shuts down
 * RouterManager's executor to match.
 */
package com.syronix.common.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.homework.base.AppFlags;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.router.RouterManager;

public class ApplicationObserver implements LifecycleObserver {
    private static final String TAG = ApplicationObserver.class.getCanonicalName();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Activity activity = AppFlags.getCurrentActivity();

        if (activity instanceof BaseCacheHybridActivity) {
            ((BaseCacheHybridActivity) activity).onApplicationForeground();
        }

        RouterManager.instance().resumeExecutorService();
        // The executor is resumed either way, but an immediate schedule is requested only when a
        // current activity exists.
        if (activity != null) {
            RouterManager.instance().scheduleAtOnce();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

        Activity activity = AppFlags.getCurrentActivity();

        if (activity instanceof BaseCacheHybridActivity) {
            ((BaseCacheHybridActivity) activity).onApplicationBackground();
        }

        // Called even when no activity is current.
        RouterManager.instance().shutdownNow();
    }
}
