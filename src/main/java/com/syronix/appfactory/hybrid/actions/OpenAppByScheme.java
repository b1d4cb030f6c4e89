/*
 * Tries to open the request's url in another app. It replies errcode 1 when nothing can handle the
 * link, and errcode 0 after starting the matching activity.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openAppByScheme")
public class OpenAppByScheme extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        String url = jsonObject.optString("url");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // BROWSABLE limits resolution to activities that accept links opened from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector keeps the launch implicit, so only intent filters
        // decide the target.
        intent.setComponent(null);
        intent.setSelector(null);
        // resolveActivity returns null when no installed activity matches. That is how the
        // missing-app case is detected before any launch.
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        JSONObject result = new JSONObject();
        if (componentName == null) {
            // 未安装该应用
            result.put("errcode", 1);
        } else {
            // 已安装
            activity.startActivity(intent);
            result.put("errcode", 0);
        }
        callback.call(result);
    }
}
