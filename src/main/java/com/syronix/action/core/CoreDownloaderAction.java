/*
 * Passes the page's save or download request to the provider's SettingsConfig and turns its
 * boolean result into the status reply. The request has two forms: a non-empty localPath means
 * save an existing local image to the gallery, and anything else means download from url. When the
 * settings object or the activity is missing, the action answers with status 0 right away.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.DownloaderCallback;
import com.syronix.export.HybridManager;
import com.syronix.export.SettingsConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_downloader: {localPath} saves a local image to the gallery, {url, title, description,
 * type} downloads one; the reply is {status: 1} on success, else 0.
 */
public class CoreDownloaderAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        SettingsConfig saver = HybridManager.getInstance().getProvider().getSettings();
        if (saver == null || activity == null) {
            callback.call(new JSONObject().put("status", 0));
            return;
        }
        // One callback serves both branches. The page is answered only when the saver reports
        // success or failure, not when onAction returns.
        DownloaderCallback downloaderCallback = new DownloaderCallback() {
            @Override
            public void downloaderCallback(boolean success) {
                try {
                    callback.call(new JSONObject().put("status", success ? 1 : 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String localPath = params.optString("localPath");
        // localPath takes priority: if it is set, url, title, description and type are ignored.
        if (!localPath.isEmpty()) {
            saver.saveImageToGallery(activity, localPath, downloaderCallback);
        } else {
            // A missing "type" is passed as 0, and a missing url, title or description as "".
            saver.downloadImage(activity, params.optInt("type"), params.optString("url"),
                    params.optString("title"), params.optString("description"), downloaderCallback);
        }
    }
}
