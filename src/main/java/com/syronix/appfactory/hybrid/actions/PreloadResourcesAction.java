/*
 * Makes sure the single remote file named by url is present in ResourceCache. If a file is already
 * cached under the URL's last path segment, the page gets result 1 at once. Otherwise the file is
 * downloaded into the cache directory, and the reply comes from the download listener.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.h;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.hybrid.CallbackBuilderFactory;
import com.dradenor.annotation.FeAction;
import com.dradenor.cache.ResourceCache;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "preloadResources")
public class PreloadResourcesAction extends WebAction {
    @Override
    public void onAction(Activity context, JSONObject jsonObj, final HybridWebView.ReturnCallback callback) throws JSONException {
        String url = jsonObj.optString("url");
        // An empty or missing url sends no reply.
        if (!TextUtils.isEmpty(url)) {
            // Example: a URL whose path ends in /static/app.js is cached as app.js, so two URLs
            // with the same last segment share one cache entry.
            final String fileName = Uri.parse(url).getLastPathSegment();
            File file = ResourceCache.instance.getFile(fileName);
            if (file != null && file.exists()) {
                new CallbackBuilderFactory().setCallback(callback).put("result", 1).call();
                return;
            }
            File dir = ResourceCache.instance.getCacheDir();
            NetDownloader.getInstance().download(dir.getAbsolutePath(), url, new h.a(){
                @Override
                public void a(File file) {
                    super.a(file);
                    // The File overload stores the download under fileName and replies 1; the
                    // String overload below replies 0.
                    ResourceCache.instance.saveFile(file, fileName);
                    new CallbackBuilderFactory().setCallback(callback).put("result", 1).call();
                }

                @Override
                public void a(String error) {
                    super.a(error);
                    new CallbackBuilderFactory().setCallback(callback).put("result", 0).call();
                }
            });
        }
    }
}
