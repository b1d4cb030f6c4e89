package com.baidu.homework.common.net.core;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.jtm.JtmGsonProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLException;

/**
 * One InputBase call. The answer is the envelope {errNo, errstr, data}: errNo 0 parses data into
 * the input's model class, any other errNo reaches the error listener as that ErrorCode. The
 * session travels as the cookies of the URL, shared with the web pages.
 */
public class NetRequest<T> extends Request<T> {
    private final InputBase input;
    private final Map<String, String> params;
    private final String fileField;
    private final File file;
    private final String boundary = "----" + UUID.randomUUID();
    private final NetDownloader.NetResponseListener<T> listener;

    public NetRequest(String url, InputBase input, Map<String, String> commonParams, String fileField, File file,
                      NetDownloader.NetResponseListener<T> listener, final NetDownloader.NetErrorListener errorListener) {
        super(file != null || input.__method == Method.POST ? Method.POST : Method.GET,
                file == null && (input.__method != Method.POST || input.__jsonBody != null)
                        ? withQuery(url, merge(commonParams, input)) : url,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorListener != null) {
                            errorListener.onErrorResponse(toNetError(error));
                        }
                    }
                });
        this.input = input;
        this.params = merge(commonParams, input);
        this.fileField = fileField;
        this.file = file;
        this.listener = listener;
        setShouldCache(false);
    }

    public InputBase getInput() {
        return input;
    }

    /**
     * Server errors keep their ErrorCode; transport failures get the client-side codes.
     */
    public static NetError toNetError(VolleyError error) {
        if (error instanceof ServerAnswerError) {
            return ((ServerAnswerError) error).netError;
        }
        ErrorCode code;
        if (error instanceof TimeoutError) {
            code = ErrorCode.TIMEOUT_ERROR;
        } else if (error instanceof NoConnectionError) {
            code = error.getCause() instanceof SSLException ? ErrorCode.SSL_CONNECT_ERROR : ErrorCode.NET_NOT_CONNECTED;
        } else if (error instanceof AuthFailureError) {
            code = ErrorCode.AUTHENTICATION_ERROR;
        } else if (error instanceof ServerError) {
            code = ErrorCode.SERVER_ERROR;
        } else if (error instanceof ParseError) {
            code = ErrorCode.DATA_PARSE_ERROR;
        } else if (error instanceof com.android.volley.NetworkError) {
            code = ErrorCode.NET_ERROR;
        } else {
            code = ErrorCode.UNKNOWN_EXCEPTION;
        }
        return new NetError(code, error);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>(input.__headers);
        String cookie = CookieManager.getInstance().getCookie(getUrl());
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        if (file != null) {
            return "multipart/form-data; boundary=" + boundary;
        }
        return input.__jsonBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            if (file != null) {
                return multipartBody();
            }
            if (input.__jsonBody != null) {
                return input.__jsonBody.getBytes("UTF-8");
            }
        } catch (IOException e) {
            throw new AuthFailureError("body of " + getUrl() + " not readable", e);
        }
        return super.getBody();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        storeCookies(response);
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        if (input.__aClass == String.class) {
            return Response.success((T) body, null);
        }
        try {
            JSONObject envelope = new JSONObject(body);
            int errNo = envelope.optInt("errNo", 0);
            if (errNo != 0) {
                String errstr = envelope.optString("errstr", "");
                return Response.error(new ServerAnswerError(new NetError(ErrorCode.fromServer(errNo, errstr), errstr)));
            }
            Object data = envelope.opt("data");
            String json = data == null || data == JSONObject.NULL ? "{}" : data.toString();
            T model = (T) JtmGsonProvider.getGson().fromJson(json, input.__aClass);
            if (model == null) {
                model = (T) JtmGsonProvider.getGson().fromJson("{}", input.__aClass);
            }
            return Response.success(model, null);
        } catch (JSONException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Keeps what the server sets (e.g. the login session) for later requests and pages.
     */
    private void storeCookies(NetworkResponse response) {
        if (response.allHeaders == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (Header header : response.allHeaders) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                cookieManager.setCookie(getUrl(), header.getValue());
            }
        }
    }

    private byte[] multipartBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : params.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                    + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                + "\r\n\r\n").getBytes("UTF-8"));
        out.write(Files.readAllBytes(file.toPath()));
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    /**
     * The common params, then the input's own; enums go as their ordinal, null as "".
     */
    private static Map<String, String> merge(Map<String, String> commonParams, InputBase input) {
        Map<String, String> all = new HashMap<String, String>(commonParams);
        Map<String, Object> own = input.getParams();
        if (own != null) {
            for (Map.Entry<String, Object> entry : own.entrySet()) {
                Object value = entry.getValue();
                all.put(entry.getKey(), value == null ? "" : value instanceof Enum ? String.valueOf(((Enum<?>) value).ordinal()) : value.toString());
            }
        }
        return all;
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /**
     * A well-formed answer whose errNo is not 0.
     */
    private static class ServerAnswerError extends VolleyError {
        final NetError netError;

        ServerAnswerError(NetError netError) {
            super(netError.getMessage());
            this.netError = netError;
        }
    }
}
