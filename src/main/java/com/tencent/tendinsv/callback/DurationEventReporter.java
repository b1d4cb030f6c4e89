package com.tencent.tendinsv.callback;

/**
 * Reports how a timed step (the SDK init) ended: success or failure, with its codes and times.
 */
public interface DurationEventReporter {
    void reportSuccess(int carrierId, int eventId, String appId, String eventCode,
                        int result, long timeout, long startTime, long endTime);

    void reportFailure(int carrierId, int eventId, String appId, String eventCode,
                      int result, long timeout, long startTime, long endTime);
}
