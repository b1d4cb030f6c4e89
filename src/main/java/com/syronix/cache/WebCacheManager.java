/*
 * Stores page resources on disk and serves them back to the web view as kit responses, following a
 * cache strategy. Writers pass a path; a relative one such as CachePathUtil.getRelativePath(key)
 * resolves to the same file that getResource later finds through getCachePath(key). Saving and
 * removal share the instance lock; reading does not take it.
 */
package com.syronix.cache;

import android.webkit.MimeTypeMap;

import com.syronix.common.web.WebResourceResponse;
import com.syronix.export.AppContextHolder;
import com.syronix.hybrid.util.HybridResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The offline cache of page resources: files saved under the key of their URL and served back
 * to the web view.
 */
public class WebCacheManager {

    /**
     * NORMAL serves cached scripts, styles and images; FORCE also the page documents; NO_CACHE
     * serves nothing from the cache.
     */
    public enum CacheStrategy {
        NORMAL, FORCE, NO_CACHE
    }

    /**
     * The holder class delays creating the single instance until getInstance first runs, and class
     * loading guarantees it is created once.
     */
    private static class SingletonHolder {
        private static final WebCacheManager instance = new WebCacheManager();
    }

    public static WebCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Writes the resource of that URL to path (absolute, or relative to the files directory).
     */
    public synchronized void saveResource(String url, String path, String encoding, byte[] data) {
        File file = resolve(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the partial file, so a truncated resource is not left behind
            // to be served.
            file.delete();
        }
    }

    public synchronized void removeResource(String url, String path, String encoding) {
        File file = resolve(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The cached resource of that URL, or null when the strategy does not serve it or it is not
     * cached.
     */
    public WebResourceResponse getResource(String url, CacheStrategy strategy, boolean isDocument) {
        // Example: NORMAL with isDocument true returns null, NORMAL for a script goes on, and
        // FORCE always goes on to the file check.
        if (strategy == null || strategy == CacheStrategy.NO_CACHE
                || (strategy == CacheStrategy.NORMAL && isDocument)) {
            return null;
        }
        String key = CachePathUtil.getCacheKey(url);
        File file = new File(CachePathUtil.getCachePath(key));
        if (!file.isFile()) {
            return null;
        }
        try {
            // The stream is not closed here; it passes to the response and whoever reads it. The
            // catch covers the file vanishing between the isFile check and the open.
            return new WebResourceResponse(mimeType(key), "utf-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static String mimeType(String key) {
        if (HybridResourceUtil.getSourceType(key) == HybridResourceUtil.TYPE_HTML) {
            return "text/html";
        }
        int dot = key.lastIndexOf('.');
        // Keys end in the URL's extension, so a key ending ".css" gets the platform's type for
        // "css". A key with no dot, or with an unknown extension, falls back to octet-stream.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(key.substring(dot + 1));
        return type == null ? "application/octet-stream" : type;
    }

    private static File resolve(String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(AppContextHolder.getContext().getFilesDir(), path);
    }
}
