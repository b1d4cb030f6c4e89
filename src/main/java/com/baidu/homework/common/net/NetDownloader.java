package com.baidu.homework.common.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.h;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.RequestFuture;
import com.baidu.homework.common.net.core.NetRequest;
import com.baidu.homework.common.net.http.HWHttpStack;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.bumptech.glide.Glide;
import com.dradenor.adid.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP client: runs InputBase calls, uploads and downloads on one Volley queue whose
 * Network is HWHttpStack. Listeners are called on the main thread.
 */
public final class NetDownloader {
    private static final int TIMEOUT_MS = 15 * 1000;

    /**
     * Auth token handed to pages, the same role as NetConfig.TOKEN; empty while no token has been
     * issued.
     */
    public static String token = "";

    private static final Map<String, String> commonParams = Collections.synchronizedMap(new HashMap<String, String>());
    private static volatile RequestQueue requestQueue;
    private static Context appContext;
    private static final NetDownloader instance = new NetDownloader();

    private NetDownloader() {
    }

    public static NetDownloader getInstance() {
        return instance;
    }

    /**
     * Starts the queue and keeps the params that go with every later request.
     */
    public static synchronized void init(Context context, Map<String, String> params) {
        appContext = context.getApplicationContext();
        if (params != null) {
            commonParams.putAll(params);
        }
        if (requestQueue == null) {
            RequestQueue queue = new RequestQueue(new DiskCache(new File(appContext.getCacheDir(), "volley")),
                    new HWHttpStack(new HurlStack()));
            queue.start();
            requestQueue = queue;
        }
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Sets a param for all later requests; a null value removes it.
     */
    public static void putParam(String key, String value) {
        if (value == null) {
            commonParams.remove(key);
        } else {
            commonParams.put(key, value);
        }
    }

    public static <T> Request<?> request(Context context, InputBase input, NetResponseListener<T> listener, NetErrorListener errorListener) {
        return add(context, new NetRequest<T>(buildUrl(input), input, commonParams(), null, null, listener, errorListener));
    }

    public static <T> Request<?> send(Context context, InputBase input, NetResponseListener<T> listener, NetErrorListener errorListener) {
        return request(context, input, listener, errorListener);
    }

    public static <T> Request<?> sendRequest(Context context, InputBase input, NetResponseListener<T> listener, NetErrorListener errorListener) {
        return request(context, input, listener, errorListener);
    }

    /**
     * Multipart POST of the input's params and the file under fileField.
     */
    public static <T> Request<?> upload(Context context, InputBase input, String fileField, File file, NetResponseListener<T> listener, NetErrorListener errorListener) {
        return add(context, new NetRequest<T>(buildUrl(input), input, commonParams(), fileField, file, listener, errorListener));
    }

    /**
     * Saves the body of url to destPath; the listener gets the File.
     */
    public static void download(Context context, String url, String destPath, final NetResponseListener listener, final NetErrorListener errorListener) {
        add(context, new FileRequest(url, new File(destPath), new Response.Listener<File>() {
            @Override
            public void onResponse(File file) {
                listener.onResponse(file);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(NetRequest.toNetError(error));
            }
        }));
    }

    /**
     * Saves the body of url under the app cache; the listener gets the File.
     */
    public static void download(Context context, String url, NetResponseListener listener, NetErrorListener errorListener) {
        download(context, url, new File(new File(appContext.getCacheDir(), "download"), Md5Util.md5(url)).getAbsolutePath(), listener, errorListener);
    }

    /**
     * Saves the body of url in dirPath under its last path segment.
     */
    public void download(String dirPath, String url, final h.a callback) {
        String name = Uri.parse(url).getLastPathSegment();
        add(null, new FileRequest(url, new File(dirPath, TextUtils.isEmpty(name) ? Md5Util.md5(url) : name), new Response.Listener<File>() {
            @Override
            public void onResponse(File file) {
                callback.a(file);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.a(NetRequest.toNetError(error).getErrorCode().getErrorInfo());
            }
        }));
    }

    /**
     * Downloads url into the cache dir as fileName and waits for it, so it must not run on the
     * main thread. Gives null when the download fails.
     */
    public static File getCachedFile(String url, String fileName) {
        RequestFuture<File> future = RequestFuture.newFuture();
        add(null, new FileRequest(url, new File(appContext.getCacheDir(), fileName), future, future));
        try {
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }

    public static void cancel(Object tag) {
        RequestQueue queue = requestQueue;
        if (queue != null && tag != null) {
            queue.cancelAll(tag);
        }
    }

    /**
     * Frees the decoded images held in memory (called on low memory, on the main thread).
     */
    public static void clearMemoryCache() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    private static Map<String, String> commonParams() {
        synchronized (commonParams) {
            return new HashMap<String, String>(commonParams);
        }
    }

    private static String buildUrl(InputBase input) {
        if (input.__url != null && input.__url.startsWith("http")) {
            return input.__url;
        }
        return com.baidu.homework.framework.UrlPrefixProvider.getUrlPrefix(input.__pid) + input.__url;
    }

    private static <R> Request<R> add(Object tag, Request<R> request) {
        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        requestQueue.add(request);
        return request;
    }

    /**
     * Writes the response body to a file and hands the file on.
     */
    private static class FileRequest extends Request<File> {
        private final File file;
        private final Response.Listener<File> listener;

        FileRequest(String url, File file, Response.Listener<File> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.file = file;
            this.listener = listener;
            setShouldCache(false);
        }

        @Override
        protected Response<File> parseNetworkResponse(NetworkResponse response) {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(response.data);
            } catch (IOException e) {
                return Response.error(new VolleyError(e));
            }
            return Response.success(file, null);
        }

        @Override
        protected void deliverResponse(File response) {
            listener.onResponse(response);
        }
    }

    public abstract static class NetResponseListener<T> {
        public abstract void onResponse(T response);
    }

    public abstract static class NetErrorListener {
        public abstract void onErrorResponse(NetError e);
    }
}
