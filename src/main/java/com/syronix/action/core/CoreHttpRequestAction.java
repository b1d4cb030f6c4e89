/*
 * Runs an HTTP request for the page off the main thread and returns status and body. onAction
 * hands the work to a shared thread pool. request() does the blocking I/O there and always
 * produces a reply object. The reply is then posted back to the main looper before callback.call,
 * so the page's callback runs on the main thread. A failure at any stage, including a missing url,
 * ends as {status: 0, data: ""} and not as an exception.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * core_httpRequest {url, method, headers, body}: runs the request for the page; the reply is
 * {status: HTTP code (0 when it failed), data: response body}.
 */
public class CoreHttpRequestAction extends WebAction {

    /**
     * Static and cached, so threads are reused across requests and actions and are created as
     * parallel requests need them.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void onAction(Activity activity, final JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        // Bound to the main looper explicitly, so the reply is delivered on the main thread
        // whichever thread called onAction.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            JSONObject reply = request(params);
            mainHandler.post(() -> callback.call(reply));
        });
    }

    private static JSONObject request(JSONObject params) {
        JSONObject reply = new JSONObject();
        HttpURLConnection connection = null;
        try {
            // getString throws when "url" is missing. The exception is caught below, and the page
            // gets status 0.
            connection = (HttpURLConnection) new URL(params.getString("url")).openConnection();
            // A missing method defaults to GET; a lowercase "post" is sent as POST.
            connection.setRequestMethod(params.optString("method", "GET").toUpperCase());
            // 15000 ms, so each of connecting and reading gives up after 15 seconds. A timeout
            // lands in the catch below as status 0.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            JSONObject headers = params.optJSONObject("headers");
            if (headers != null) {
                // Each header value is sent as text: a number 5 becomes "5".
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    connection.setRequestProperty(key, headers.optString(key));
                }
            }
            String body = params.optString("body");
            // A body is written only when non-empty. Calling setDoOutput before getOutputStream is
            // required for a body to be sent.
            if (!body.isEmpty()) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For 400 and above the body is in the error stream, which may be null. In that case
            // data is "", but the real status, such as 404, is still reported.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // With an 8192-byte buffer, read returns at least 1 byte or -1 at end of
                    // stream, so the loop ends at end of stream. A 20000-byte body takes three
                    // reads of 8192, 8192 and 3616.
                    while ((n = input.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            reply.put("status", status);
            // The body is decoded as UTF-8 whatever charset the server declared.
            reply.put("data", new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            try {
                reply.put("status", 0);
                reply.put("data", "");
            } catch (JSONException ignored) {
                // keys and values are plain
            }
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, releasing the connection once the body has
                // been read or the request has failed.
                connection.disconnect();
            }
        }
        return reply;
    }
}
