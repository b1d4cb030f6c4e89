package com.baidu.homework.base;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.tracker.TrackerDelegate;
import com.dradenor.nlog.core.NLogManager;

/**
 * PageTracker's delegate: hands its events to the statistics SDK, fragment shows and hides as preset
 * page events.
 */
public class TrackerDelegateImpl implements TrackerDelegate {

    @Override
    public void track(String logId) {
        NLogManager.INSTANCE.logEvent(logId);
    }

    @Override
    public void trackWithParams(String logId, String... params) {
        NLogManager.INSTANCE.logEvent(logId, params);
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
        return NLogManager.INSTANCE.isEnabled();
    }
}
