/*
 * Hands out OkHttp builders derived from one process-wide client whose dispatcher runs on a custom
 * thread pool. The shared client is built lazily through a holder class. Each builder derived from
 * it is passed through every configurer in the listeners list, under the manager's lock, before it
 * is returned.
 */
package com.dradenor.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class ClientManager {
    private static final ClientManager instance = new ClientManager();

    public static ClientManager getInstance() {
        return instance;
    }

    private ClientManager() {
    }

    private static class ClientHolder {
        /**
         * The JVM initialises this holder, and so builds the client, only on first access, and
         * class initialisation is thread-safe.
         */
        private static final OkHttpClient client = createClient();
    }

    private static OkHttpClient createClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Core size 0, an unbounded maximum, a 60 s keep-alive and a SynchronousQueue mean each
        // call runs on an idle or new thread, and idle threads exit after a minute.
        final NetThreadPoolExecutor executorService = new NetThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                Util.threadFactory("Zyb-OkHttp-Dis", false));
        final Dispatcher dispatcher = new Dispatcher(executorService);
        builder.dispatcher(dispatcher);
        return builder.build();
    }


    private final List<ClientConfigurer> listeners = new ArrayList<>();


    public OkHttpClient.Builder createBuilder() {
        // newBuilder shares the base client's dispatcher, so clients built from these builders
        // reuse the same thread pool.
        OkHttpClient.Builder builder = ClientHolder.client.newBuilder();
        synchronized (ClientManager.this) {
            for (ClientConfigurer listener : listeners) {
                listener.configure(builder);
            }
            return builder;
        }
    }

    public interface ClientConfigurer {
        void configure(final OkHttpClient.Builder builder);
    }

}
