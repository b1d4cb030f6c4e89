package com.tencent.tendinsv.callback;

/**
 * Reports the start and end of a session with its result and timeout.
 */
public interface DurationEventReporter {
    void onSessionStart(int carrierId, int eventId, String appId, String eventCode,
                        int result, long timeout, long startTime, long endTime);

    void onSessionEnd(int carrierId, int eventId, String appId, String eventCode,
                      int result, long timeout, long startTime, long endTime);
}
