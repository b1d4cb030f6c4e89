package com.syronix.appfactory.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static LinkedList<WeakReference<Activity>> activities = new LinkedList<WeakReference<Activity>>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<Activity>(activity));
    }

    public static LinkedList<WeakReference<Activity>> getActivities() {
        return activities;
    }

    public static int getActivityCount() {
        return activities.size();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        BaseApplication.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if ( activities.isEmpty() ) {
            return;
        }

        Iterator<WeakReference<Activity>> it = activities.iterator();
        while ( it.hasNext() ) {
            Activity a = it.next().get();
            if ( a == activity ) {
                it.remove();
                return;
            }
        }
    }

    public static void finishAllActivities(boolean withAnimation) {
        if ( activities.isEmpty() ) {
            return;
        }

        for ( WeakReference<Activity> ref : activities ) {
            Activity a = ref.get();

            if ( a != null ) {
                a.finish();
                if ( ! withAnimation ) {
                    a.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
