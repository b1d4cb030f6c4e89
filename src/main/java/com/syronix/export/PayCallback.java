/*
 * Reports a payment's outcome as a success flag and a message.
 */
package com.syronix.export;

public interface PayCallback {
    void onPayResult(boolean success, String message);
}
