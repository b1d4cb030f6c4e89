/*
 * Connects Glide's fetch calls to a Volley RequestQueue. loadData builds a request through the
 * RequestFactory from the GlideUrl's address and headers, maps Glide's priority onto Volley's, and
 * enqueues it. The request reports the body or the error straight to Glide's callback from its
 * parse methods, so Volley's delivery step has nothing left to do. The last enqueued request is
 * kept so that cancel can reach it.
 */
package com.baidu.homework.common.net.img.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Glide fetcher that loads an image URL on the Volley queue and hands Glide the bytes as a stream.
 */
public class VolleyStreamFetcher implements DataFetcher<InputStream> {
    /**
     * Produces an ImageRequest: a GET with the model's headers and priority that answers the
     * callback itself.
     */
    public static final RequestFactory DEFAULT_REQUEST_FACTORY = new RequestFactory() {
        @Override
        public Request<byte[]> createRequest(String url, DataCallback<? super InputStream> listener,
                                             Request.Priority priority, Map<String, String> requestHeaders) {
            return new ImageRequest(url, listener, priority, requestHeaders);
        }
    };

    private final RequestQueue requestQueue;
    private final GlideUrl model;
    private final RequestFactory requestFactory;
    /**
     * Set by loadData and read by cancel; volatile so a cancel on another thread sees the request
     * that loadData stored. It stays null until loadData runs, so an earlier cancel does nothing.
     */
    private volatile Request<byte[]> request;

    public VolleyStreamFetcher(RequestQueue requestQueue, GlideUrl model, RequestFactory requestFactory) {
        this.requestQueue = requestQueue;
        this.model = model;
        this.requestFactory = requestFactory;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        request = requestFactory.createRequest(model.toStringUrl(), callback, toVolleyPriority(priority), model.getHeaders());
        requestQueue.add(request);
    }

    @Override
    public void cleanup() {
        // The stream is in memory; nothing to close.
    }

    @Override
    public void cancel() {
        // Read once into a local so that the null check and the cancel act on the same request.
        Request<byte[]> current = request;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    private static Request.Priority toVolleyPriority(Priority priority) {
        // LOW, HIGH and IMMEDIATE map by name; NORMAL and any other value fall to Volley's NORMAL.
        switch (priority) {
            case LOW:
                return Request.Priority.LOW;
            case HIGH:
                return Request.Priority.HIGH;
            case IMMEDIATE:
                return Request.Priority.IMMEDIATE;
            default:
                return Request.Priority.NORMAL;
        }
    }

    /**
     * Reports the body to Glide on the network thread, where Glide expects to decode it.
     */
    private static class ImageRequest extends Request<byte[]> {
        private final DataCallback<? super InputStream> callback;
        private final Request.Priority priority;
        private final Map<String, String> headers;

        ImageRequest(String url, DataCallback<? super InputStream> callback, Request.Priority priority, Map<String, String> headers) {
            // No error listener is given; failures reach Glide through parseNetworkError instead.
            super(Method.GET, url, null);
            this.callback = callback;
            this.priority = priority;
            this.headers = headers;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public Request.Priority getPriority() {
            return priority;
        }

        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            // Glide hears of the failure here, before Volley's delivery; the error itself is
            // passed on unchanged.
            callback.onLoadFailed(volleyError);
            return super.parseNetworkError(volleyError);
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // A request cancelled while its body was downloading gives Glide no data.
            if (!isCanceled()) {
                callback.onDataReady(new ByteArrayInputStream(response.data));
            }
            // Still returns a success carrying cache headers, so Volley can store the body in its
            // cache even though the callback already has it.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(byte[] response) {
            // Already handed to Glide in parseNetworkResponse.
        }
    }
}
