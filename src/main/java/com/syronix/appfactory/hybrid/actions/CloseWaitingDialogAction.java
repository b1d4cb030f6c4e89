/*
 * Handles "closeLoad". It first dismisses a LoadingSpinView stored as a tag on the calling web
 * view. It then closes the host's own loading UI, taking the first match among a LoadingPage
 * activity, a BaseActivity's waiting dialog, and, for other hosts, a page-finished call on the web
 * view's client.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.R;
import com.syronix.appfactory.activity.base.BaseActivity;
import com.syronix.design.spin.LoadingSpinView;
import com.syronix.page.LoadingPage;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeLoad")
public class CloseWaitingDialogAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        try {
            // A tag of another type throws ClassCastException, which is caught so the host-level
            // close below still runs.
            LoadingSpinView spinView = (LoadingSpinView) returnCallback.getWebview().getTag(R.id.search_result_web_loading);
            if (spinView != null) {
                spinView.dismiss();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (activity instanceof LoadingPage) {
            ((LoadingPage) activity).closeLoading();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getDialogHelper().dismissWaitingDialog();
        } else if (returnCallback != null && returnCallback.getWebview() instanceof HybridWebView) {
            HybridWebView webView = returnCallback.getWebview();
            // Calling onPageLoadFinished with the current URL lets the client run its own
            // load-finished handling.
            if (webView.getWebViewClient() != null) {
                webView.getWebViewClient().onPageLoadFinished(webView, webView.getUrl());
            }
        }
    }
}
