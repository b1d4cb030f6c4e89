/*
 * Wraps an android.webkit.WebSettings and forwards each setter to it only while the released flag
 * is false and the wrapped object is non-null. Otherwise setters do nothing and getters return
 * false or an empty string. The package-private constructor limits creation to this package. The
 * nested enums use platform-style names; LayoutAlgorithm is converted to the platform enum by
 * constant name.
 */
package com.syronix.common.web;

import android.content.Context;
import android.os.Build;

public class WebSettings {

    private android.webkit.WebSettings webSettings;
    /**
     * Every instance method checks this flag. When it is true, setters become no-ops and getters
     * return defaults.
     */
    private boolean released;

    /**
     * A null argument is accepted and turns every instance method into a no-op.
     */
    WebSettings(android.webkit.WebSettings webSettings) {
        this.webSettings = webSettings;
        released = false;
    }

    public void setSupportZoom(boolean support) {
        if (!released && webSettings != null)
            webSettings.setSupportZoom(support);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        if (!released && webSettings != null)
            webSettings.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        if (!released && webSettings != null)
            webSettings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        if (!released && webSettings != null)
            webSettings.setDisplayZoomControls(enabled);
    }

    public void setAllowFileAccess(boolean enabled) {
        if (!released && webSettings != null)
            webSettings.setAllowFileAccess(enabled);
    }

    public void setLoadWithOverviewMode(boolean enabled) {
        if (!released && webSettings != null)
            webSettings.setLoadWithOverviewMode(enabled);
    }

    @Deprecated
    public void setSaveFormData(boolean save) {
        if (!released && webSettings != null)
            webSettings.setSaveFormData(save);
    }

    @Deprecated
    public void setSavePassword(boolean save) {
        if (!released && webSettings != null)
            webSettings.setSavePassword(save);
    }

    public synchronized void setTextZoom(int textZoom) {
        // The value is a percentage of the default text size, where 100 means unchanged.
        if (!released && webSettings != null)
            webSettings.setTextZoom(textZoom);
    }

    public void setUseWideViewPort(boolean use) {
        if (!released && webSettings != null)
            webSettings.setUseWideViewPort(use);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        if (!released && webSettings != null)
            webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setLoadsImagesAutomatically(flag);
    }

    public boolean getLoadsImagesAutomatically() {
        if (!released && webSettings != null)
            return webSettings.getLoadsImagesAutomatically();
        // When the wrapper is released or empty, false is returned, which looks the same as a
        // disabled setting.
        return false;
    }

    public void setBlockNetworkImage(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setBlockNetworkImage(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setJavaScriptEnabled(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setAllowFileAccessFromFileURLs(flag);
    }

    @Deprecated
    public void setDatabasePath(String databasePath) {
        if (!released && webSettings != null)
            webSettings.setDatabasePath(databasePath);
    }

    public void setDatabaseEnabled(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setDomStorageEnabled(flag);
    }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (!released && webSettings != null)
            webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setDefaultTextEncodingName(String encoding) {
        if (!released && webSettings != null)
            webSettings.setDefaultTextEncodingName(encoding);
    }

    public void setUserAgentString(String ua) {
        if (!released && webSettings != null)
            webSettings.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        if (!released && webSettings != null)
            return webSettings.getUserAgentString();
        // Returns an empty string rather than null when no settings object is available.
        return "";
    }

    public static String getDefaultUserAgent(Context context) {
        // Static and independent of any wrapper, so it works even after release.
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    public void setCacheMode(int mode) {
        // mode is passed through unchecked and is expected to be one of the platform LOAD_* cache
        // constants.
        if (!released && webSettings != null)
            webSettings.setCacheMode(mode);
    }

    public void setMixedContentMode(int mode) {
        // setMixedContentMode exists only from API 21 (LOLLIPOP). On older devices the call is
        // skipped without any signal.
        if (!released && webSettings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(mode);
        }
    }

    public enum ZoomDensity {
        FAR(150),
        MEDIUM(100),
        CLOSE(75);
        int value;

        ZoomDensity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RenderPriority {
        NORMAL,
        HIGH,
        LOW
    }

    /**
     * These names must stay identical to android.webkit.WebSettings.LayoutAlgorithm, because
     * setLayoutAlgorithm maps them by name.
     */
    public enum LayoutAlgorithm {
        NORMAL,
        @Deprecated SINGLE_COLUMN,
        @Deprecated NARROW_COLUMNS,
        TEXT_AUTOSIZING
    }

    @Deprecated
    public enum TextSize {
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),
        LARGER(150),
        LARGEST(200);
        int value;

        TextSize(int value) {
            this.value = value;
        }
    }

}
