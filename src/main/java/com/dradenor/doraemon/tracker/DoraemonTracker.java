/*
 * The first init registers one lifecycle callback with the Application; later inits only replace
 * the stored log module. On each resume and pause of a marked activity, the callback writes a
 * PAGE_SHOW or PAGE_HIDE event through NLogManager, with the class name as the "page" value. The
 * test-log switch is static and only flips NLogManager's flag.
 */
package com.dradenor.doraemon.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.common.net.NetDownloader;
import com.dradenor.base.annotation.PageMarker;
import com.dradenor.nlog.core.NLogManager;
import com.syronix.nlog.api.LogModule;

/**
 * The automatic tracker: once started it records the shows and hides of every activity marked
 * with @PageMarker as preset events.
 */
public class DoraemonTracker {
    public static final DoraemonTracker INSTANCE = new DoraemonTracker();

    private LogModule module;

    public synchronized void init(Application app, LogModule logModule) {
        // Checked before the assignment so a repeat init doesn't register a second callback, which
        // would log every page event twice.
        boolean first = module == null;
        module = logModule;
        if (first) {
            app.registerActivityLifecycleCallbacks(new PageCallbacks());
        }
    }

    /**
     * Switches the test log (every event shown in logcat) on or off. The tracker server that would
     * be asked can't be had, so the switch is made here and answered at once with the new state.
     */
    public static void setTestLogEnabled(boolean enabled, NetDownloader.NetResponseListener<Boolean> listener,
                                         NetDownloader.NetErrorListener errorListener) {
        NLogManager.INSTANCE.setTestLogEnabled(enabled);
        // errorListener is never called, since flipping the flag can't fail.
        if (listener != null) {
            listener.onResponse(enabled);
        }
    }

    private static class PageCallbacks implements Application.ActivityLifecycleCallbacks {
        private static void track(Activity activity, String event) {
            // PageMarker has runtime retention but no @Inherited, so a subclass of a marked
            // activity must carry the annotation itself.
            if (activity.getClass().isAnnotationPresent(PageMarker.class)) {
                NLogManager.INSTANCE.logPresetEvent(event, "page", activity.getClass().getName());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Shows and hides follow resume and pause, so an activity that only partly covers this
            // one, such as a dialog-styled one, already counts as a hide.
            track(activity, "PAGE_SHOW");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            track(activity, "PAGE_HIDE");
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
