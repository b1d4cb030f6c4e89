/*
 * Opens the page's url in a screen chosen by UrlRouter. When that screen returns, it replies to
 * the page with an empty object so the page knows the window closed.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.common.utils.UrlRouter;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openWindow")
public class OpenWindowWebAction extends WebAction {

    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.ReturnCallback cb) throws JSONException {
        // getString throws JSONException when url is absent, so the action fails before the
        // callback is stored.
        final String url = jsonObj.getString("url");
        this.callback = cb;
        Intent intent = UrlRouter.buildIntent((Context) activity, url);
        // If there is no route for the URL, nothing starts and the page gets no reply.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, 2233);
    }

    @Override
    public void onActivityResult(Activity context, HybridWebView view, int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(context, view, requestCode, resultCode, data);
        // Only request code 2233, the code used when starting the screen, triggers the reply. The
        // result code and returned data are ignored.
        if (requestCode == 2233 && callback != null) {
            callback.call(new JSONObject());
        }
    }
}
