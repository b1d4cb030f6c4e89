/*
 * Plugs Volley into Glide as the loader for GlideUrl models. Factory holds a RequestQueue and a
 * RequestFactory and passes both to each VolleyGlideLoader it builds. Each loader wraps the
 * requested URL in a LoadData whose fetcher is a new VolleyStreamFetcher over that same queue and
 * factory. With the Context constructor, every Factory shares one queue taken from NetDownloader
 * and cached in a static field. Loaders keep no per-request state.
 */
package com.baidu.homework.common.net.img.volley;

import android.content.Context;

import com.baidu.homework.common.net.NetDownloader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class VolleyGlideLoader implements ModelLoader<GlideUrl, InputStream> {
    private final RequestFactory requestFactory;
    private final com.android.volley.RequestQueue requestQueue;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final RequestFactory requestFactory;
        /**
         * Filled lazily by getSharedQueue and shared by all Factory instances. It is volatile so
         * the double-checked read sees a fully published reference.
         */
        private static volatile com.android.volley.RequestQueue sharedQueue;
        private final com.android.volley.RequestQueue requestQueue;

        public Factory(Context context) {
            this(getSharedQueue(context));
        }

        public Factory(com.android.volley.RequestQueue requestQueue) {
            // Uses VolleyStreamFetcher's default request factory when none is supplied.
            this(requestQueue, VolleyStreamFetcher.DEFAULT_REQUEST_FACTORY);
        }

        public Factory(com.android.volley.RequestQueue requestQueue, RequestFactory requestFactory) {
            this.requestFactory = requestFactory;
            this.requestQueue = requestQueue;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VolleyGlideLoader(requestQueue, requestFactory);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        /**
         * Double-checked locking: the first read avoids taking the lock once the queue is set, and
         * the second read inside the lock keeps two racing threads from both assigning it. Once
         * non-null, the queue is never replaced.
         */
        private static com.android.volley.RequestQueue getSharedQueue(Context context) {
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

    public VolleyGlideLoader(com.android.volley.RequestQueue requestQueue, RequestFactory requestFactory) {
        this.requestQueue = requestQueue;
        this.requestFactory = requestFactory;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The GlideUrl serves as the LoadData key. Width, height and options do not affect the
        // fetcher that is built.
        return new ModelLoader.LoadData<InputStream>(model, new VolleyStreamFetcher(requestQueue, model, requestFactory));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl, whatever its scheme or host.
        return true;
    }
}
