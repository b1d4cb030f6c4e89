/*
 * Handles showKeyboard. It resets the window's soft-input mode to unspecified and gives focus to
 * the cached web view when the activity is a BaseCacheHybridActivity. It then posts
 * KeyboardUtils.showKeyboard onto the decor view. A null activity, window or decor view ends the
 * action quietly, and the callback is never used.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.KeyboardUtils;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * description ：弹起键盘
 */
@FeAction(name = "showKeyboard")
public final class ShowKeyboardAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        if (activity instanceof BaseCacheHybridActivity) {
            // Focus goes only to the cached web view, and other activities skip this step.
            CacheHybridWebView webView = ((BaseCacheHybridActivity) activity).getCacheWebView();
            if (webView != null) {
                webView.requestFocus();
            }
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View root = window.getDecorView();
        if (root == null) {
            return;
        }
        // A zero delay still queues the call behind messages already waiting on the main thread,
        // so it runs after the focus request above and not inline.
        root.postDelayed(() -> showKeyboard(activity), 0);
    }

    private static final void showKeyboard(Activity activity) {
        KeyboardUtils.showKeyboard(activity);
    }
}
