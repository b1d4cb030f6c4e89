package com.baidu.homework.base;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.tracker.TrackerDelegate;
import com.dradenor.nlog.core.NLogManager;

/**
 * Sends PageTracker's events to NStatLogger; fragment shows and hides become the same preset
 * page events the Doraemon tracker records for activities.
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
        NLogManager.INSTANCE.logPresetEvent("PAGE_SHOW", "page", fragment.getClass().getName());
    }

    @Override
    public void trackFragmentHide(Fragment fragment) {
        NLogManager.INSTANCE.logPresetEvent("PAGE_HIDE", "page", fragment.getClass().getName());
    }

    @Override
    public boolean isEnabled() {
        return NStatLogger.isEnabled();
    }
}
