/*
 * Static forwarding point for page tracking. NStatLogger.init installs a TrackerDelegateImpl here,
 * and setDelegate can replace it or set null, which stops all forwarding again.
 */
package com.baidu.homework.common.tracker;

import androidx.fragment.app.Fragment;

/**
 * 将页面埋点转发给已注册的代理，未注册时不做任何处理
 */
public class PageTracker {

    private static TrackerDelegate delegate;

    public static void setDelegate(TrackerDelegate delegate) {
        PageTracker.delegate = delegate;
    }

    public static void track(String logId) {
        if (delegate != null) {
            delegate.track(logId);
        }
    }

    public static void trackWithParams(String logId, String... params) {
        if (delegate != null) {
            delegate.trackWithParams(logId, params);
        }
    }

    public static void trackFragmentShow(Fragment fragment) {
        if (delegate != null) {
            delegate.trackFragmentShow(fragment);
        }
    }

    public static void trackFragmentHide(Fragment fragment) {
        if (delegate != null) {
            delegate.trackFragmentHide(fragment);
        }
    }

    /**
     * Without a delegate tracking counts as disabled.
     */
    public static boolean isEnabled() {
        if (delegate != null) {
            return delegate.isEnabled();
        } else {
            return false;
        }
    }
}
