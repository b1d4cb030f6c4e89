/*
 * Handles "cleanPermanentStorage" by clearing H5 storage, the cached H5 files, or both, as chosen
 * by "type". It replies errcode 0 when the work was done or started, and 1 when a file clean was
 * already running. The worker thread removes each cached file, deletes the database rows and
 * resets the stored PermanentStorageSize to 0. The static isCleaning flag is shared by all
 * instances.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.common.H5StorageCleaner;
import com.syronix.appfactory.common.cache.CacheWriter;
import com.syronix.appfactory.common.utils.SharedPrefsProvider;
import com.syronix.appfactory.room.CacheDao;
import com.syronix.appfactory.room.CacheDatabase;
import com.syronix.appfactory.room.CacheRecord;
import com.syronix.cache.CacheUtils;
import com.dradenor.annotation.FeAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "cleanPermanentStorage")
public class CleanPermanentStorageAction extends WebAction {

    private static volatile boolean isCleaning = false;
    private HybridWebView.ReturnCallback callback;

    /**
     * 0：清理H5存储，并异步清理所有H5缓存；
     * 1：异步清理所有H5缓存；
     * 2：清理H5存储；
     */
    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        callback = returnCallback;
        if (json != null) {
            // A null json, or a type other than "0", "1" or "2", gets no reply.
            String type = json.optString("type");
            if (TextUtils.equals(type, "0")) {
                H5StorageCleaner.clearH5Storage();
                // Storage is cleared synchronously before the thread check. For type 0, errcode 1
                // therefore still means storage was cleared and only the file clean was skipped.
                sendResult(!startCleanIfIdle() ? 1 : 0);
            } else if (TextUtils.equals(type, "1")) {
                sendResult(!startCleanIfIdle() ? 1 : 0);
            } else if (TextUtils.equals(type, "2")) {
                H5StorageCleaner.clearH5Storage();
                sendResult(0);
            }
        }
    }

    private boolean startCleanIfIdle() {
        if (!isCleaning) {
            cleanThread.start();
            return true;
        } else {
            return false;
        }
    }

    private void sendResult(int errcode) {
        if (callback == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("errcode", errcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.call(object.toString());
    }

    /**
     * Each action instance owns one thread object. run sets isCleaning itself, so the flag becomes
     * true only once the thread is actually running.
     */
    Thread cleanThread = new Thread("cleanCacheThread") {
        @Override
        public void run() {
            super.run();
            isCleaning = true;
            CacheDao cacheDao = CacheDatabase.getInstance(BaseApplication.getApplication()).cacheDao();

            List<CacheRecord> entries = cacheDao.getAll();

            for (CacheRecord entry : entries) {
                // The file location is derived from the record's URL: first a cache key, then the
                // relative path built from that key.
                String key = CacheUtils.getCacheKey(entry.getUrl());
                String relativePath = CacheUtils.getRelativePath(key);
                CacheWriter.removeCache(entry.getUrl(), relativePath, "utf-8");
            }

            // Rows are deleted in one batch after a removal call has been made for every file.
            cacheDao.delete(entries);

            SharedPrefsProvider.getKidPrefs(AppFlags.getContext()).putValue("PermanentStorageSize", (Object) 0);
            isCleaning = false;
        }
    };
}
