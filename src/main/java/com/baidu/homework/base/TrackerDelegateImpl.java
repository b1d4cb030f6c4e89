package com.baidu.homework.base;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.tracker.TrackerDelegate;

/**
 * Sends PageTracker's events to NStatLogger.
 */
public class TrackerDelegateImpl implements TrackerDelegate {

    @Override
    public void track(String logId) {
        NStatLogger.logEvent(logId);
    }

    @Override
    public void trackWithParams(String logId, String... params) {
        NStatLogger.logParams(logId, params);
    }

    @Override
    public void trackFragmentShow(Fragment fragment) {
        NStatLogger.logEventWithValue("FRAGMENT_SHOW", fragment.getClass().getName());
    }

    @Override
    public void trackFragmentHide(Fragment fragment) {
        NStatLogger.logEventWithValue("FRAGMENT_HIDE", fragment.getClass().getName());
    }

    @Override
    public boolean isEnabled() {
        return NStatLogger.isEnabled();
    }
}
