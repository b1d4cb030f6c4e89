/*
 * Wraps Volley's DiskBasedCache behind an AtomicReference so the cache directory can be swapped
 * while requests keep using the same Cache object. Each operation reads the current reference and
 * delegates to it.
 */
package com.baidu.homework.common.net;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public class DiskCache implements com.android.volley.Cache {

    private AtomicReference<com.android.volley.toolbox.DiskBasedCache> cache = new AtomicReference<com.android.volley.toolbox.DiskBasedCache>();

    /**
     * Unlike resetDirectory, the constructor does not initialize the cache; that happens only when
     * initialize() is called.
     */
    public DiskCache(File rootDirectory) {
        cache.set(new com.android.volley.toolbox.DiskBasedCache(rootDirectory));
    }

    public void resetDirectory(File rootDirectory) {
        com.android.volley.toolbox.DiskBasedCache newCache = new com.android.volley.toolbox.DiskBasedCache(rootDirectory);
        // The replacement is initialized before it is published, so callers reading the reference
        // never see an uninitialized new cache.
        newCache.initialize();
        cache.set(newCache);
    }

    @Override
    public com.android.volley.Cache.Entry get(String key) {
        return cache.get().get(key);
    }

    @Override
    public void put(String key, com.android.volley.Cache.Entry entry) {
        cache.get().put(key, entry);
    }

    @Override
    public void initialize() {
        cache.get().initialize();
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
        cache.get().invalidate(key, fullExpire);
    }

    @Override
    public void remove(String key) {
        cache.get().remove(key);
    }

    @Override
    public void clear() {
        cache.get().clear();
    }

}
