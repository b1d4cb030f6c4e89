/*
 * Downloads a list of resources through the shared PreloadManager and streams progress and the
 * final result to the page. onAction turns the resourceList entries into CacheEntry objects and
 * registers itself as the manager's listener. onProgress and onComplete then turn manager events
 * into callback messages. Each message is a JSON string shaped {"action_type": "progress" or
 * "result", "data": {...}}.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.common.cache.CacheEntry;
import com.syronix.appfactory.common.cache.DownloadListener2;
import com.syronix.appfactory.common.cache.PreloadManager;
import com.dradenor.annotation.FeAction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "preloadResourceAndProxy")
public class PreloadResourceAction extends WebAction implements DownloadListener2 {

    HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback cb) throws JSONException {
        // Stored before validation so the reply helpers below can use it.
        callback = cb;
        if (jsonObj == null || !jsonObj.has("resourceList")) {
            // A missing resourceList ends the call with no reply.
            return;
        }

        JSONArray jsonArray = jsonObj.getJSONArray("resourceList");
        if (jsonArray == null || jsonArray.length() == 0) {
            // url is empty, callback
            reportResult(true);
            return;
        }
        int length = jsonArray.length();
        ArrayList<CacheEntry> cacheEntryList = new ArrayList<CacheEntry>();
        for (int i = 0; i < length; i++) {
            CacheEntry cacheEntry = new CacheEntry();
            cacheEntryList.add(cacheEntry);
            // Each entry reads url and prefix, and absent fields become empty strings.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            cacheEntry.url = jsonObject.optString("url");
            cacheEntry.prefix = jsonObject.optString("prefix");
        }
        PreloadManager manager = PreloadManager.getInstance();
        manager.setListener(this);
        manager.start(cacheEntryList);
    }

    private void reportProgress(float p) {
        JSONObject res = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("progress", p);
            res.put("action_type", "progress");
            res.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.call(res.toString());
    }

    private void reportResult(boolean sucess) {
        JSONObject res = new JSONObject();
        JSONObject data = new JSONObject();
        // result 0 means success and 1 means failure.
        int result = 0;
        if (!sucess) {
            result = 1;
        }
        try {
            data.put("result", result);
            res.put("action_type", "result");
            res.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.call(res.toString());
        // Detaches this action from the manager once the final result has been sent.
        PreloadManager.getInstance().clearListener();
    }

    @Override
    public void onProgress(int current, int total) {
        // Reaching total ends with success, including the case of 0 out of 0.
        if (current == total) {
            reportResult(true);
        } else if (current < total && total > 0) {
            // Example: 3 of 4 done gives progress 0.75. A current value above total sends nothing.
            float p = 1.0f * current / total;
            reportProgress(p);
        }
    }

    @Override
    public void onComplete() {
        // An onComplete event is always reported as result 1.
        reportResult(false);
    }
}
