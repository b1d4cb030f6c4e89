/*
 * Reports the login outcome as a single logged-in flag.
 */
package com.syronix.export;

public interface LoginCallback {
    void onLoginResult(boolean loggedIn);
}
