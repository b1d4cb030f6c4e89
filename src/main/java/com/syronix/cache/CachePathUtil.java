/*
 * Turns a resource URL into a cache key and maps keys to files in the app's private files
 * directory. getCacheKey, getCachePath and getRelativePath agree, so a file saved through the
 * relative path is found again through the absolute one.
 */
package com.syronix.cache;

import android.net.Uri;

import com.syronix.export.AppContextHolder;

import java.io.File;
import java.security.MessageDigest;

/**
 * Where a cached resource lives: its key is the md5 of the URL without query, plus the file
 * extension; the files sit in {@value #CACHE_DIR} of the app's files directory.
 */
public class CachePathUtil {

    public static final String CACHE_DIR = "zybweb-cache";

    public static String getCacheKey(String url) {
        Uri uri = Uri.parse(url);
        String base = url;
        // Query and fragment are cut so that URLs differing only there share one key; e.g.
        // ".../app.js?v=2#top" is hashed as ".../app.js".
        int cut = base.indexOf('?');
        if (cut >= 0) {
            base = base.substring(0, cut);
        }
        cut = base.indexOf('#');
        if (cut >= 0) {
            base = base.substring(0, cut);
        }
        String path = uri.getPath();
        String extension = "";
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // A dot counts only after the last slash: "/js/app.js" gives ".js", while "/v1.2/file"
            // gives no extension and the key is the bare hash.
            if (dot > path.lastIndexOf('/')) {
                extension = path.substring(dot);
            }
        }
        return md5(base) + extension;
    }

    public static String getCachePath(String cacheKey) {
        return new File(getCacheDir(), cacheKey).getAbsolutePath();
    }

    /**
     * The path of the key's file relative to the app's files directory.
     */
    public static String getRelativePath(String cacheKey) {
        return CACHE_DIR + File.separator + cacheKey;
    }

    public static File getCacheDir() {
        return new File(AppContextHolder.getContext().getFilesDir(), CACHE_DIR);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // If the digest cannot be made, the string's hash code stands in, so a key is always
            // returned.
            return String.valueOf(text.hashCode());
        }
    }
}
