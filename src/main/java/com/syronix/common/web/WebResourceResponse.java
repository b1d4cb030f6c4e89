/*
 * Mutable holder for a response that shouldInterceptRequest can return in place of a normal load:
 * MIME type, encoding and body stream, plus an optional status line and headers. The fullest
 * constructor chains to the three-argument one, then applies status and headers through the same
 * public setters callers can use later.
 */
package com.syronix.common.web;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {

    private String mimeType;
    private String encoding;
    private InputStream data;

    private int statusCode;
    private String reasonPhrase;
    private Map<String, String> responseHeaders;

    /**
     * Leaves every reference null and statusCode at 0 until the setters run.
     */
    public WebResourceResponse() {
    }

    public WebResourceResponse(String mimeType, String encoding,
                               InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        setData(data);
    }

    public WebResourceResponse(String mimeType, String encoding,
                               int statusCode, String reasonPhrase, Map<String, String> headers,
                               InputStream data) {
        this(mimeType, encoding, data);
        // The pair is not checked: any int code and any reason phrase, null included, are stored
        // as given.
        setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        setResponseHeaders(headers);
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode,
                                             String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        // The map is stored by reference, so later changes the caller makes show through
        // getResponseHeaders.
        this.responseHeaders = headers;
    }

    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    public void setData(InputStream data) {
        // The stream is only held here; it is neither read nor closed.
        this.data = data;
    }

    public InputStream getData() {
        return this.data;
    }

}
