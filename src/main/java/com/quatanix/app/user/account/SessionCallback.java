/*
 * Reports a saved session with its new-user flag, or an error number and message.
 */
package com.quatanix.app.user.account;

public interface SessionCallback {
    void onSessionSaved(String session, boolean isNew);

    void onFailure(int errNo, String errMsg);
}
