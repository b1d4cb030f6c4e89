package com.syronix.appfactory.base;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quatanix.app.HyWebActivity;

public class ApplicationObserver implements LifecycleObserver {

    private static final String TAG = ApplicationObserver.class.getName();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Activity activity = BaseApplication.getCurrentActivity();
        if (activity instanceof HyWebActivity) {
            ((HyWebActivity) activity).onAppResumed();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Activity activity = BaseApplication.getCurrentActivity();
        if (activity instanceof HyWebActivity) {
            ((HyWebActivity) activity).onAppStopped();
        }
    }
}
