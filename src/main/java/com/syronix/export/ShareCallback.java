/*
 * Reports a share's outcome and the channel it went through.
 */
package com.syronix.export;

public interface ShareCallback {
    void onShareResult(boolean success, int channel);
}
