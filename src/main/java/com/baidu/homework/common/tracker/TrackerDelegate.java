/*
 * Receiver that PageTracker forwards to: page events by log id, optionally with key/value params,
 * fragment show and hide, and an enabled flag.
 */
package com.baidu.homework.common.tracker;

import androidx.fragment.app.Fragment;

public interface TrackerDelegate {
    void track(String logId);

    void trackWithParams(String logId, String... params);

    void trackFragmentShow(Fragment fragment);

    void trackFragmentHide(Fragment fragment);

    boolean isEnabled();
}
