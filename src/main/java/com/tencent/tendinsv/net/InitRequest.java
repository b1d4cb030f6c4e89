/*
 * post blocks its caller. It URL-encodes the params into a form body, optionally gzips it, and
 * sends it with connect and read timeouts of SdkConfig.preLoginTimeout seconds. A 200 answer
 * reaches onSuccess as UTF-8 text, any other status reaches onFailure with that status, and an
 * exception reaches onFailure(-1, exception text). Because post blocks, it belongs off the main
 * thread; Android throws for network calls there, which would end in onFailure(-1). The connection
 * is disconnected on every path.
 */
package com.tencent.tendinsv.net;

import android.content.Context;

import com.tencent.tendinsv.SdkConfig;
import com.tencent.tendinsv.utils.CryptoUtils;
import com.tencent.tendinsv.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs a form to the gateway on the calling thread and hands the answer to the callback.
 */
public class InitRequest {
    private final String url;

    public InitRequest(String url, Context context) {
        this.url = url;
    }

    /**
     * gzip: send the form gzip-compressed; tag: names the request in the log.
     */
    public void post(Map<String, String> params, RequestCallback callback, boolean gzip, String tag) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes only between pairs, and null values are sent empty; {a: "x
                // y", b: null} encodes as "a=x+y&b=". Pair order follows the map's iteration
                // order.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            byte[] body = gzip ? CryptoUtils.gzipCompress(form.toString()) : form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Seconds become milliseconds: the default 4 gives 4000 ms for connecting and again
            // for reading.
            connection.setConnectTimeout(SdkConfig.preLoginTimeout * 1000);
            connection.setReadTimeout(SdkConfig.preLoginTimeout * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (gzip) {
                // Marks the body as gzip so the server decompresses it; it is set only when the
                // body really was compressed.
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // For a non-200 status the body is not read; the status code and the HTTP reason
                // phrase go to onFailure.
                callback.onFailure(status, connection.getResponseMessage());
                return;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads until the end of the stream, and the body is decoded as UTF-8 whatever
                // charset the server names.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            callback.onSuccess(answer.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.error("ExceptionNSVTask", tag, " post ", url, " failed: ", e);
            // -1 marks that no HTTP answer came; the message is the exception's toString.
            callback.onFailure(-1, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
