/*
 * Callback for a preload batch: progress as completed and total counts, and completion.
 */
package com.syronix.appfactory.common.cache;

public interface DownloadListener2 {
    void onProgress(int completed, int total);

    void onComplete();
}
