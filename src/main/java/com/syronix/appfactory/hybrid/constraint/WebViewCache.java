/*
 * Keeps up to ten host-to-web-view entries in an LRU cache. When a put pushes out the least
 * recently used host, that host saves its state into a WebViewBundle kept in savedBundles.
 * restoreWebView later applies the bundle and puts the view back in the cache. The single instance
 * is built on first use, listens for a local download-finished broadcast and forwards an
 * onUpdateReady message to the view that was last set current.
 */
package com.syronix.appfactory.hybrid.constraint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.homework.base.AppFlags;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebViewCache {
    private static final String TAG = "b";
    /**
     * This limit counts entries, since LruCache's default sizeOf is 1 for each entry.
     */
    private final int maxSize = 10;
    private BundleCache cache = new BundleCache(maxSize);
    private ArrayMap<WebViewHost, WebViewBundle> savedBundles = new ArrayMap<>();
    private CacheHybridWebView currentWebView;
    private DownloadReceiver downloadReceiver = new DownloadReceiver();

    private static class SingletonHolder {
        private static WebViewCache INSTANCE = new WebViewCache();
    }

    public static WebViewCache getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private WebViewCache(){
        LocalBroadcastManager.getInstance(AppFlags.getContext()).registerReceiver(downloadReceiver, new IntentFilter("zyb.intent.action.DOWNLOAD_FINISHED"));
    }

    public void putWebView(WebViewHost host, WebView webView){
        if(host != null && webView != null){
            // Once there are more than ten entries, this evicts the least recently used host, and
            // entryRemoved saves that host's state.
            cache.put(host, webView);
        }
    }

    public void removeWebView(WebViewHost host){
        WebView removeWebView = cache.remove(host);
        // A null result means the host was not cached, so the bundle saved when it was evicted is
        // dropped instead.
        if(removeWebView == null){
            savedBundles.remove(host);
        }
    }

    public void restoreWebView(WebViewHost host){
        WebViewBundle bundle = savedBundles.remove(host);
        if(bundle != null && host.getWebView() != null){
            // State is restored before the view is cached again, and that put may in turn evict
            // another host.
            host.restoreState(bundle);
            cache.put(host, host.getWebView());
        }
    }

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        if(cache != null && cache.size() > 0){
            // snapshot lists keys from least to most recently used, so the URLs follow that order.
            Map<WebViewHost, WebView> map = cache.snapshot();
            for (WebViewHost host : map.keySet()) {
                String url = host.getUrl();
                // A missing URL becomes an empty string, so the list keeps one entry for each
                // cached host.
                if(TextUtils.isEmpty(url)){
                    url = "";
                }
                urls.add(url);
            }
        }
        return urls;
    }

    public CacheHybridWebView getCurrentWebView() {
        return currentWebView;
    }

    public void setCurrentWebView(CacheHybridWebView currentWebView) {
        this.currentWebView = currentWebView;
    }

    // 释放最近使用的 count 个 WebView
    public void trimCache(int count) {
        int size = cache.size();
        // Example: with 10 cached and a count of 3, the entries at positions 7, 8 and 9, the three
        // most recent, are removed; a count of 0 or more than the size does nothing.
        if(count <= 0 || count > size){
            return;
        }
        // The loop runs over a copy, so removing entries from the cache inside it is allowed.
        Map<WebViewHost, WebView> map = cache.snapshot();
        int i = 0;
        for (WebViewHost host : map.keySet()) {
            if(i >= size - count){
                removeWebView(host);
                // remove reports evicted as false, so no bundle is saved before the host releases
                // its view.
                host.release();
            }
            i++;
        }
    }

    private static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && TextUtils.equals(intent.getAction(), "zyb.intent.action.DOWNLOAD_FINISHED")) {
                CacheHybridWebView currentWebView = WebViewCache.getInstance().getCurrentWebView();
                if(currentWebView != null) {
                    // Only the page in the current view is told; with no current view the
                    // broadcast is dropped.
                    currentWebView.dispatchToPage("{\"action_type\":\"onUpdateReady\",\"data\":\"\"}");
                }
            }
        }
    }

    /**
     * An inner class, so its eviction hook can write to the outer savedBundles.
     */
    private class BundleCache extends LruCache<WebViewHost, WebView> {
        public BundleCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, WebViewHost key, WebView oldValue, WebView newValue) {
            saveBundle(evicted, key, oldValue, newValue);
        }

        protected void saveBundle(boolean evicted, WebViewHost key, WebView oldValue, WebView newValue) {
            // Only real evictions save state; an explicit remove or a replaced key passes false.
            if(evicted){
                WebViewBundle bundle = new WebViewBundle();
                key.saveState(bundle);
                savedBundles.put(key, bundle);
            }
        }
    }
}
