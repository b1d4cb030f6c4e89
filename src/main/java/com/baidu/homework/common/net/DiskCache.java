package com.baidu.homework.common.net;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public class DiskCache implements com.android.volley.d {

    /**
     * Held in an AtomicReference so resetDirectory can swap caches while other threads keep
     * reading.
     */
    private AtomicReference<com.android.volley.toolbox.f> cache = new AtomicReference<com.android.volley.toolbox.f>();

    public DiskCache(File rootDirectory) {
        cache.set(new com.android.volley.toolbox.f(rootDirectory));
    }

    public void resetDirectory(File rootDirectory) {
        com.android.volley.toolbox.f newCache = new com.android.volley.toolbox.f(rootDirectory);
        // The new cache is set up before it is published, so no caller ever sees an unprepared
        // instance.
        newCache.a();
        cache.set(newCache);
    }

    @Override
    public com.android.volley.d.a a(String key) {
        // Every call goes to whichever cache is current at that moment; entries in the old
        // directory are not moved over.
        return cache.get().a(key);
    }

    @Override
    public void a(String key, com.android.volley.d.a entry) {
        cache.get().a(key, entry);
    }

    @Override
    public void a() {
        cache.get().a();
    }

}
