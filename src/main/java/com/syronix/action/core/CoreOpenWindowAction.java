/*
 * Opens a URL in a new hybrid screen built by BaseCacheHybridActivity.Builder. open() is shared
 * with CoreOpenUrlAction. It works only when the calling activity is a BaseCacheHybridActivity,
 * and it picks the screen class to start. The class named by the host's hybrid helper is used if
 * it loads, and the host's own class otherwise. The page gets no answer.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.activity.BaseCacheHybridActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_openWindow {pageUrl}: opens the page in a new hybrid screen, of the class the host named
 * for new windows (else of the host's own class).
 */
public class CoreOpenWindowAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        open(activity, params.optString("pageUrl"));
    }

    @SuppressWarnings("unchecked")
    static void open(Activity activity, String url) {
        // Any other activity type, or an empty URL, opens nothing and does not report it.
        if (!(activity instanceof BaseCacheHybridActivity) || TextUtils.isEmpty(url)) {
            return;
        }
        BaseCacheHybridActivity host = (BaseCacheHybridActivity) activity;
        // Default target: with no class name configured, the new screen has the same class as the
        // current one.
        Class<? extends Activity> screen = host.getClass();
        String className = host.getHybridHelper().getOpenWindowClassName();
        if (!TextUtils.isEmpty(className)) {
            try {
                // The name is not checked to be an Activity subclass. The unchecked cast is what
                // the annotation on open() suppresses. If the class cannot be found, the host's
                // class is kept.
                screen = (Class<? extends Activity>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        activity.startActivity(new BaseCacheHybridActivity.Builder(activity, screen).setUrl(url).build());
    }
}
