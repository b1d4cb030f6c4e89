/*
 * Configures Glide for the app: it swaps the loader that turns a GlideUrl into an InputStream for
 * VolleyGlideLoader.Factory, sizes the memory and disk caches, and installs NetworkMonitorFactory
 * as the connectivity monitor when that class's own legacy-device check returns true. Manifest
 * module lookup is turned off, so this class alone supplies the setup.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;

import com.baidu.homework.common.net.img.volley.VolleyGlideLoader;
import com.baidu.homework.common.utils.DirectoryManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.InputStream;

public class CommonAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        try {
            // If registration throws, the error is printed and swallowed, and Glide's stock
            // GlideUrl loader stays in place.
            registry.replace(GlideUrl.class, InputStream.class, new VolleyGlideLoader.Factory(context));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            // The memory cache gets one twentieth of the heap limit, e.g. a 256 MiB limit gives
            // 268435456 / 20 = 13421772 bytes.
            long maxMemory = Runtime.getRuntime().maxMemory() / 20;
            // 内存缓存
            LruResourceCache memoryCache = new LruResourceCache(maxMemory);
            builder.setMemoryCache(memoryCache);
            // 磁盘缓存
            String cacheDir = DirectoryManager.getDirectory(DirectoryManager.DirType.CACHE).getAbsolutePath() + File.separator + "glide";

            // The disk cache holds 50 * 1024 * 1024 = 52428800 bytes in a glide folder under the
            // cache directory. If any step in this block throws, the options after it are skipped
            // and Glide uses its defaults for them.
            DiskLruCacheFactory diskCache = new DiskLruCacheFactory(cacheDir, 50 * 1024 * 1024);

            builder.setDiskCache(diskCache);

            if (NetworkMonitorFactory.isHuaweiLegacy()) {
                builder.setConnectivityMonitorFactory(new NetworkMonitorFactory());
            }
        } catch (Exception e) {
            // ignore
        }
    }

}
