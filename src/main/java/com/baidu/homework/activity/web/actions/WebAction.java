package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native action that pages call by name. Subclasses take the call with either onAction form;
 * the bridge calls the ReturnCallback one, which hands over to the ActionCallback one.
 */
public abstract class WebAction {

    private static final int FIRST_REQUEST_CODE = 0x4000;
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    /**
     * Set when the action declares onActivityResult, so its host hands it the results.
     */
    public boolean isNeedOnActiviyResult;

    /**
     * A request code that no other action got, within the 16 bits an activity allows.
     */
    public static synchronized int generateRequestCode() {
        int requestCode = nextRequestCode++;
        if (nextRequestCode > 0xFFFF) {
            nextRequestCode = FIRST_REQUEST_CODE;
        }
        return requestCode;
    }

    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        onAction(activity, params, (HybridWebView.ActionCallback) returnCallback);
    }

    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
    }

    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
