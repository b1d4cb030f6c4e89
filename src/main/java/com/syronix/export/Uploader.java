/*
 * Gives pages the login state, a login check with an options object, a way to wait for the login
 * outcome, and page events.
 */
package com.syronix.export;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Login handler of the pages.
 */
public interface Uploader {
    boolean isLoggedIn();

    /**
     * Whether the page has to go through login first.
     */
    boolean checkLogin(Activity activity, boolean forced, JSONObject extraOptions);

    void handleLoginCallback(Activity activity, LoginCallback callback);

    void onPageEvent(Activity activity, String page, int eventId);
}
