/*
 * Registered under "doBgCapture" and also attached per view by CaptureWebViewAction, which sets
 * its CaptureListener. onAction returns without doing any work or replying.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "doBgCapture")
public class DoBgCaptureAction extends WebAction {

    public void setListener(CaptureListener listener) {
        this.listener = listener;
    }

    public interface CaptureListener {

    }

    /**
     * Package-private and set only through setListener; the interface declares no methods.
     */
    CaptureListener listener;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {

    }
}
