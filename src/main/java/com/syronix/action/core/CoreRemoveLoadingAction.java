/*
 * Lets a page end its native loading view: the action calls closeLoading only when the hosting
 * activity is a LoadingPage, and it never sends the page a reply.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.LoadingPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_removeLoading: closes the loading view of the page's screen.
 */
public class CoreRemoveLoadingAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (activity instanceof LoadingPage) {
            ((LoadingPage) activity).closeLoading();
        }
    }
}
