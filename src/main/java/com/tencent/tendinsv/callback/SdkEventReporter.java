/*
 * Records an event with carrier, ids, interval and times; the detailed variant adds a message
 * string.
 */
package com.tencent.tendinsv.callback;

public interface SdkEventReporter {
    void onRecord(int carrierId, int eventId, String appId, String eventCode,
                  long minInterval, long startTime, long endTime);

    void onDetailedRecord(int carrierId, int eventId, String appId, String eventCode,
                          String msg, long minInterval, long startTime, long endTime);
}
