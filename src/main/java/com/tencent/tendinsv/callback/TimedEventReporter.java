/*
 * Reports a timed event with retry limit and interval, or a detailed one with error code, app name
 * and duration.
 */
package com.tencent.tendinsv.callback;

public interface TimedEventReporter {
    void onTimedEvent(int carrierId, int eventId, String appId, String eventCode,
                      int maxRetry, long minInterval, long startTime, long endTime);

    void onDetailedEvent(int carrierId, int eventId, String appId, String eventCode,
                         int errorCode, String appName, long duration, long startTime, long endTime);
}
