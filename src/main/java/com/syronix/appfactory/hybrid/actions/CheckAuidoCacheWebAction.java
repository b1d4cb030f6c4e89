/*
 * Handles "checkAuidoCache" by using the last path segment of the given url as a key and looking
 * it up in FileCacheManager. It replies result 1 when a cache file exists on disk and 0 otherwise.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.hybrid.CallbackBuilderFactory;
import com.dradenor.annotation.FeAction;
import com.dradenor.cache.FileCacheManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "checkAuidoCache")
public class CheckAuidoCacheWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        String url = json.optString("url");
        Uri uri = Uri.parse(url);
        String key = uri.getLastPathSegment();

        File file = FileCacheManager.INSTANCE.getCacheFile(key);

        if (file != null && file.exists()) {
            new CallbackBuilderFactory()
                    .newBuilder(returnCallback)
                    .put("result", 1)
                    .call();
        } else {
            new CallbackBuilderFactory()
                    .newBuilder(returnCallback)
                    .put("result", 0)
                    .call();
        }
    }
}
