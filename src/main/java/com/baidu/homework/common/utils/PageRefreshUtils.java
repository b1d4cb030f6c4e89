/*
 * Walks the tracked open activities and reloads the web view of every hybrid page whose page key
 * matches.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;

import com.syronix.appfactory.base.ActivityLifecycleTracker;
import com.syronix.page.activity.BaseCacheHybridActivity;

import java.lang.ref.WeakReference;

public class PageRefreshUtils {
    /**
     * Reloads every open hybrid page whose page key is pageKey (e.g. after a login it asked for).
     */
    public static void refresh(String pageKey) {
        for (WeakReference<Activity> ref : ActivityLifecycleTracker.getActivities()) {
            // An activity that has been collected yields null, which fails instanceof and is
            // skipped.
            Activity activity = ref.get();
            if (activity instanceof BaseCacheHybridActivity) {
                BaseCacheHybridActivity page = (BaseCacheHybridActivity) activity;
                // pageKey must not be null, since equals is called on it; a page with a null key
                // never matches.
                if (pageKey.equals(page.getHybridParams().getPageKey())) {
                    page.getWebView().reload();
                }
            }
        }
    }
}
