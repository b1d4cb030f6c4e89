/*
 * Handles "bgCaptureWebView" by loading a page in a hidden, full-screen CacheHybridWebView
 * attached to the activity. That view gets its own doBgCapture action instance. When the page
 * reports a status, the action replies {"status": 1} to the caller and removes and destroys the
 * view.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ViewUtils;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;
import com.syronix.router.RouterManager;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "bgCaptureWebView")
public class CaptureWebViewAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        String url = jsonObject.optString("url");

        boolean zybUri = url.startsWith("zyb://");
        if (zybUri) {
            url = RouterManager.instance().queryRouteBy(url);
        }

        final CacheHybridWebView webView;

        webView = new CacheHybridWebView(activity, true);

        // The view is added at match-parent size and then set INVISIBLE, which hides it while it
        // keeps its layout size, unlike GONE.
        activity.addContentView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.INVISIBLE);
        webView.setVerticalScrollBarEnabled(false);
        DoBgCaptureAction bgCaptureAction = new DoBgCaptureAction();
        // registerHereditrayAction ties this DoBgCaptureAction instance to the new view only,
        // under the name doBgCapture.
        HybridActionManager.getInstance().registerHereditrayAction(webView, "doBgCapture", bgCaptureAction);
        bgCaptureAction.setListener(new DoBgCaptureAction.CaptureListener() {
        });
        webView.loadUrl(url);
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageStatusChanged(WebView wv, int status, String knowledgePoint, String resourceJson) {
                super.onPageStatusChanged(wv, status, knowledgePoint, resourceJson);

                JSONObject json = new JSONObject();

                try {
                    // Status 1 is sent whatever status value the page reported.
                    json.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                returnCallback.call(json);

                // The view is detached from the content layout and then destroyed, so each call's
                // hidden view lives only until its page reports a status.
                ViewUtils.removeFromParent(webView);
                webView.destroyWebView();
            }
        });
    }
}
