/*
 * Registers a handler for the page action fgCaptureWebView. onAction receives the activity,
 * request and callback, and returns at once without reading input or calling the callback.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "fgCaptureWebView")
public class FgCaptureAction extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback callback) throws JSONException {
    }

}
