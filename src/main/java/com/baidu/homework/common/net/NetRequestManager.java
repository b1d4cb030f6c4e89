package com.baidu.homework.common.net;

/**
 * Request bookkeeping for screens.
 */
public class NetRequestManager {

    /**
     * Cancels every request started with the given tag (the screen).
     */
    public static void cancelRequests(Object tag) {
        NetDownloader.cancel(tag);
    }
}
