/*
 * Receives an event's start and end, each with the same operator, ids, retry limit, extra text,
 * interval and times.
 */
package com.tencent.tendinsv.callback;

public interface EventReporter {
    void onEventStart(int operator, int eventId, String appId, String eventCode,
                      int maxRetry, String extra, long minInterval, long startTime, long endTime);

    void onEventEnd(int operator, int eventId, String appId, String eventCode,
                    int maxRetry, String extra, long minInterval, long startTime, long endTime);
}
