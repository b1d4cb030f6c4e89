package com.baidu.homework.common.net.img.volley;

import android.content.Context;

import com.baidu.homework.common.net.NetDownloader;
import com.bumptech.glide.load.b.g;
import com.bumptech.glide.load.b.n;
import com.bumptech.glide.load.b.o;
import com.bumptech.glide.load.b.r;
import com.bumptech.glide.load.e;

import java.io.InputStream;

/**
 * Glide model loader that serves every g model as an InputStream through a Volley queue.
 */
public class VolleyGlideLoader implements n<g, InputStream> {
    private final RequestFactory requestFactory;
    private final com.android.volley.n requestQueue;

    public static class Factory implements o<g, InputStream> {
        private final RequestFactory requestFactory;
        /**
         * Volatile so the double-checked initialisation in getSharedQueue publishes a fully built
         * queue to other threads.
         */
        private static volatile com.android.volley.n sharedQueue;
        private final com.android.volley.n requestQueue;

        public Factory(Context context) {
            // All Factory instances built from a Context share one queue; the context itself is
            // not used.
            this(getSharedQueue(context));
        }

        public Factory(com.android.volley.n requestQueue) {
            this(requestQueue, VolleyStreamFetcher.DEFAULT_REQUEST_FACTORY);
        }

        public Factory(com.android.volley.n requestQueue, RequestFactory requestFactory) {
            this.requestFactory = requestFactory;
            this.requestQueue = requestQueue;
        }

        @Override
        public n<g, InputStream> a(r multiFactory) {
            // Each loader gets this factory's queue and request factory; multiFactory is ignored.
            return new VolleyGlideLoader(requestQueue, requestFactory);
        }

        @Override
        public void a() {
            // Do nothing.
        }

        private static com.android.volley.n getSharedQueue(Context context) {
            // Checked twice, outside and inside the lock, so only the first caller fetches the
            // queue and later calls skip locking.
            if (sharedQueue == null) {
                synchronized (Factory.class) {
                    if (sharedQueue == null) {
                        sharedQueue = NetDownloader.getRequestQueue();
                    }
                }
            }
            return sharedQueue;
        }
    }

    public VolleyGlideLoader(com.android.volley.n requestQueue, RequestFactory requestFactory) {
        this.requestQueue = requestQueue;
        this.requestFactory = requestFactory;
    }

    @Override
    public n.a<InputStream> a(g model, int width, int height, e options) {
        // The model itself is the cache key; width, height and options do not affect the fetch.
        return new n.a<InputStream>(model, new VolleyStreamFetcher(requestQueue, model, requestFactory));
    }

    @Override
    public boolean a(g model) {
        // Accepts every model, so this loader claims all g inputs registered to it.
        return true;
    }
}
