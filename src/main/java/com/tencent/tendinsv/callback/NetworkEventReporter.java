/*
 * Receives a call's start and end, each with carrier, ids, retry limit, interval and start and end
 * times.
 */
package com.tencent.tendinsv.callback;

public interface NetworkEventReporter {
    void onCallStart(int carrierId, int eventId, String appId, String eventCode,
                     int maxRetry, long minInterval, long startTime, long endTime);

    void onCallEnd(int carrierId, int eventId, String appId, String eventCode,
                   int maxRetry, long minInterval, long startTime, long endTime);
}
