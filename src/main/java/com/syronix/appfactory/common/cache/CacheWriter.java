/*
 * Saves a downloaded resource through the WebCacheManager singleton and keeps a running byte total
 * under PermanentStorageSize in the kid preferences; removal goes through the same manager by key,
 * path and encoding.
 */
package com.syronix.appfactory.common.cache;

import com.baidu.homework.app.AppFlags;
import com.syronix.appfactory.common.utils.SharedPrefsProvider;
import com.syronix.cache.WebCacheManager;

/**
 * 资源写入本地缓存
 */
public class CacheWriter {
    public static void writeCache(String key, String path, String encoding, byte[] raw) {
        WebCacheManager.getInstance().saveResource(key, path, encoding, raw);
        //记录本地资源占用空间大小
        int size = SharedPrefsProvider.getKidPrefs(AppFlags.getContext()).getInt("PermanentStorageSize", 0);
        // Adds raw.length to the stored total, so 1000 followed by a 500-byte write gives 1500;
        // removeCache leaves the total unchanged.
        SharedPrefsProvider.getKidPrefs(AppFlags.getContext()).putValue("PermanentStorageSize", (Object) Integer.valueOf(size + raw.length));
    }

    public static void removeCache(String key, String path, String encoding) {
        WebCacheManager.getInstance().removeResource(key, path, encoding);
    }

}
