/*
 * A serializable snapshot of a host's web page: its URL and a flag for the kind of web view.
 */
package com.syronix.appfactory.hybrid.constraint;

import java.io.Serializable;

public class WebViewBundle implements Serializable {
    public String mUrl;
    /**
     * Starts true unless the host's saveState sets it otherwise.
     */
    public boolean mIsX5WebView = true;

    @Override
    public String toString() {
        return "WebViewBundle{" +
                "mUrl='" + mUrl + '\'' +
                ", mIsX5WebView=" + mIsX5WebView +
                '}';
    }
}
