package com.quatanix.app.user.account;

/**
 * Two-way outcome for a user flow: completed or cancelled.
 */
public interface ResultListener {
    void onDone();
    void onCancel();
}
