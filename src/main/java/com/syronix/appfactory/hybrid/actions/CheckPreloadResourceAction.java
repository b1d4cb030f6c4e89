/*
 * Handles "checkPreloadResourceAndProxy". On a background AsyncTask it compares the url of each
 * entry in resourceList with the urls stored in the cache database and replies with the entries
 * not found there. The static isRunning flag spans all instances, so while one scan runs, any
 * further request is answered at once without a scan. Each reply is a JSON string with errcode,
 * isCached and list.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.os.AsyncTask;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.room.CacheDatabase;
import com.syronix.appfactory.room.CacheRecord;
import com.dradenor.annotation.FeAction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查指定批量资源的缓存状态
 */
@FeAction(name = "checkPreloadResourceAndProxy")
public class CheckPreloadResourceAction extends WebAction {

    /**
     * Set on every onAction call and read when the task finishes, so the reply goes to the
     * callback of the latest request on this instance.
     */
    private HybridWebView.ReturnCallback callback;
    private FilterTask filterTask;
    /**
     * Set in onPreExecute and cleared in handleResult, both of which AsyncTask runs on the main
     * thread.
     */
    private static volatile boolean isRunning = false;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        filterTask = new FilterTask();
        callback = returnCallback;
        // A null object, or one without resourceList, gets no reply at all.
        if (jsonObject != null && jsonObject.has("resourceList")) {
            JSONArray resourceList = jsonObject.getJSONArray("resourceList");
            if (resourceList == null || resourceList.length() == 0) {
                sendResult(1, new JSONArray());
                return;
            }

            if (isRunning) {
                sendResult(1, new JSONArray());
            } else {
                filterTask.execute(resourceList);
            }
        }
    }

    private void sendResult(int errcode, JSONArray uncachedResources) {
        JSONObject object = new JSONObject();
        try {
            object.put("errcode", errcode);
            // isCached is true exactly when list is empty. For example, two of three resources
            // uncached gives isCached false with those two entries; the busy and error replies,
            // with errcode 1 and an empty list, also read isCached true.
            object.put("isCached", uncachedResources.length() == 0);
            object.put("list", uncachedResources);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is sent in string form, not as a JSONObject.
        callback.call(object.toString());

    }

    class FilterTask extends AsyncTask<JSONArray, Void, PreloadResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isRunning = true;
        }

        @Override
        protected PreloadResult doInBackground(JSONArray... jsonArrays) {
            return filterUncached(jsonArrays);
        }

        @Override
        protected void onPostExecute(PreloadResult preloadResult) {
            handleResult(preloadResult);
        }

        /**
         * Only the first array passed to execute is read, and uncached entries keep their input
         * order. A non-object entry throws JSONException, which discards partial results and
         * yields errcode 1 with an empty list.
         */
        protected PreloadResult filterUncached(JSONArray... ja) {
            PreloadResult result;
            try {
                int length = ja[0].length();
                // The whole cache table is read once into a HashSet, so each url check is a set
                // lookup rather than a query per resource.
                Set<String> hashSet = getCachedUrls();
                JSONArray uncachedList = new JSONArray();
                for (int i = 0; i < length; i++) {
                    JSONObject j = ja[0].getJSONObject(i);
                    String url = j.optString("url");
                    if (!hashSet.contains(url)) {
                        uncachedList.put(j);
                    }
                }

                result = new PreloadResult(0, uncachedList);
            } catch (JSONException e) {
                e.printStackTrace();
                result = new PreloadResult(1, new JSONArray());
            }

            return result;
        }

        protected void handleResult(PreloadResult r) {
            // Runs AsyncTask's own onPostExecute, then clears the shared flag before replying.
            super.onPostExecute(r);
            isRunning = false;
            sendResult(r.errcode, r.uncachedResources);
        }
    }

    public class PreloadResult {
        public int errcode;
        public JSONArray uncachedResources;

        public PreloadResult(int errCode, JSONArray resources) {
            this.errcode = errCode;
            this.uncachedResources = resources;
        }
    }

    private Set<String> getCachedUrls() {
        Set<String> hashSet = new HashSet<>();
        // Called only from doInBackground, so this database read stays off the main thread.
        List<CacheRecord> list = CacheDatabase.getInstance(BaseApplication.getApplication())
                .cacheDao()
                .getAll();
        // A null or empty table yields an empty set, so every requested resource is reported
        // uncached.
        if (list != null && list.size() > 0) {
            for (CacheRecord entry : list) {
                hashSet.add(entry.getUrl());
            }
        }
        return hashSet;
    }
}
