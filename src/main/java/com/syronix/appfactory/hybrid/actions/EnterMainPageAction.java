/*
 * Handles "enterMainPage" by fetching the user's details. On success or error alike, it starts
 * IndexActivity with a new-task intent, finishes the current activity and turns off the transition
 * animation. Nothing is sent back to the page.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.IndexActivity;
import com.quatanix.app.user.account.UserSessionManager;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "enterMainPage")
public final class EnterMainPageAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) {
        // A null activity skips both the fetch and the navigation.
        if (activity != null) {
            UserSessionManager.fetchUserDetail(activity, new UserSessionManager.UserInfoCallback() {
                @Override
                public void onSuccess(UserSessionManager.UserInfo userInfo) {
                    forwardEnterMain(EnterMainPageAction.this, activity, activity);
                }

                @Override
                public void onError(int code, String message) {
                    forwardEnterMain(EnterMainPageAction.this, activity, activity);
                }
            });
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private enterMainPage; at both
     * shown call sites, the two activity arguments are the same object.
     */
    public static final void forwardEnterMain(EnterMainPageAction action, Activity activity, Activity contextActivity) {
        action.enterMainPage(activity, contextActivity);
    }

    private final void enterMainPage(Activity activity, Activity contextActivity) {
        activity.startActivity(IndexActivity.IntentFactory.createNewTaskIntent(contextActivity));
        activity.finish();
        // Passing 0 for both animations switches to the main screen with no transition.
        activity.overridePendingTransition(0, 0);
    }
}
