/*
 * Configures a hybrid page's activity window and its CacheHybridWebView from a parameter object,
 * and attaches listeners to the view. setup is the entry point and runs three stages in a fixed
 * order: baseline web settings, then window flags, orientation and status bar, then per-page view
 * options. Because of that order, per-page choices override the baseline. The binder methods are
 * separate from setup and each returns this, so registrations chain. Subclasses can override a
 * protected stage without changing the order.
 */
package com.syronix.page.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.utils.StatusBarUtils;
import com.syronix.cache.WebCacheManager;
import com.syronix.common.H5PluginPreference;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.config.HybridPreferenceUtils;
import com.syronix.export.AppContextHolder;
import com.syronix.page.callback.LoadTrackingWebClient;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.page.util.NotchScreenUtils;
import com.syronix.widget.CacheHybridWebView;

import java.io.File;

public class HybridWebConfigurator<M extends BaseHybridParamsInfo> implements HybridWebSetup<WebSettings, M>, HybridViewBinder {
    private static final String TAG = "a";
    private static final String CACHE_DIR_NAME = File.separator + "zybweb-cache";
    private WebSettings webSettings;

    /**
     * Order matters here: applyViewOptions runs after applyDefaultWebSettings, so useWideViewPort
     * can turn overview mode back on after the baseline switched it off. Swapping the two calls
     * would leave overview mode false.
     */
    @Override
    public void setup(Activity activity, CacheHybridWebView cacheHybridWebView, M hybridWebParams) {
        webSettings = cacheHybridWebView.getWebSettings();
        applyDefaultWebSettings(cacheHybridWebView, activity);
        applyWindowParams(activity, hybridWebParams);
        applyViewOptions(activity, cacheHybridWebView, hybridWebParams);
    }

    protected void applyWindowParams(Activity activity, M hybridWebParams) {
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        applyKeepScreenOn(activity, hybridWebParams);
        applyStatusBar(activity, hybridWebParams);
        // zybIsLandscape forces landscape regardless of the other fields. Otherwise isLandscape ==
        // 1 lets the sensor rotate freely, landscapeType == 1 fixes landscape, and anything else
        // fixes portrait. For example, isLandscape 1 with landscapeType 1 gives SENSOR, not
        // LANDSCAPE.
        if (hybridWebParams.zybIsLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (hybridWebParams.isLandscape == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if (hybridWebParams.landscapeType == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // 0 selects the light status bar variant and 1 the dark one. Any other value leaves the
        // activity's current style untouched.
        if (hybridWebParams.mStabarStyle == 0) {
            StatusBarUtils.setLightStatusBar(activity);
        } else if (hybridWebParams.mStabarStyle == 1) {
            StatusBarUtils.setDarkStatusBar(activity);
        }
    }

    public void applyKeepScreenOn(Activity activity, BaseHybridParamsInfo hybridWebParams) {
        if (hybridWebParams.isKeepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Takes the base params type so it can be called outside setup with any parameter model.
     * Hiding sets FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN, and showing does the
     * reverse.
     */
    public void applyStatusBar(Activity activity, BaseHybridParamsInfo hybridWebParams) {
        if (hybridWebParams.isHideStatus == 1) {
            // On notched screens the status bar is only hidden in landscape
            if (!NotchScreenUtils.hasNotch(activity)) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (hybridWebParams.isLandscape == 1 ||
                    hybridWebParams.landscapeType == 1) {
                // Only isLandscape and landscapeType count as landscape here; zybIsLandscape is
                // not consulted. A notched device in portrait with isHideStatus 1 gets no flag
                // change at all.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            // Any isHideStatus other than 1, including 0, forces the status bar visible rather
            // than leaving it as it was.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * Each option below is applied only when its flag or value is set. The exceptions are the core
     * action switch and the unknown-protocol switch, which are always passed through.
     */
    protected void applyViewOptions(Activity activity, CacheHybridWebView cacheHybridWebView, M hybridWebParams) {
        AppContextHolder.setHybridCoreActionSwitch(cacheHybridWebView, hybridWebParams.useHybridCoreActionSwitch);
        // A "0x" prefix is rewritten to "#", so "0xFF3366" becomes "#FF3366"; plain "#RRGGBB" also
        // works. An unparseable value is caught and logged, and the background stays as it was.
        if (!TextUtils.isEmpty(hybridWebParams.bgColor)) {
            try {
                cacheHybridWebView.setBackgroundColor(Color.parseColor(hybridWebParams.bgColor.replace("0x", "#")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hybridWebParams.disableLongPress) {
            // Returning true consumes the long press, so the view's default long-press handling
            // does not run.
            cacheHybridWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }
        if (hybridWebParams.useWideViewPort) {
            cacheHybridWebView.getWebSettings().setUseWideViewPort(true);
            cacheHybridWebView.getWebSettings().setLoadWithOverviewMode(true);
        }

        if (hybridWebParams.blockImage) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                cacheHybridWebView.getWebSettings().setLoadsImagesAutomatically(true);
            } else {
                cacheHybridWebView.getWebSettings().setLoadsImagesAutomatically(false);
            }
        }

        cacheHybridWebView.setIgnoreUnknownProtocol(hybridWebParams.ignoreUnknownProtocol);

        // cacheStrategy 1 maps to FORCE, 2 to NO_CACHE, and anything else to NORMAL. When
        // isCacheWeb is false no strategy is set and the view keeps its own.
        if (hybridWebParams.isCacheWeb) {
            WebCacheManager.CacheStrategy cacheStrategy = WebCacheManager.CacheStrategy.NORMAL;
            if (hybridWebParams.cacheStrategy == 1) {
                cacheStrategy = WebCacheManager.CacheStrategy.FORCE;
            } else if (hybridWebParams.cacheStrategy == 2) {
                cacheStrategy = WebCacheManager.CacheStrategy.NO_CACHE;
            }
            cacheHybridWebView.setCacheStrategy(cacheStrategy);
        }
        // Driven by a stored preference rather than the page params, and only on API 19 or later.
        // The call is static, so it is not scoped to this view, and nothing here switches it off.
        if (1 == HybridPreferenceUtils.getInt(H5PluginPreference.HYBRID_USE_DEBUGGING_ENABLED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                com.syronix.common.web.WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * Baseline applied before any per-page option. Zoom is effectively off: zoom support is
     * disabled, and the built-in controls, though enabled, are never displayed.
     */
    protected void applyDefaultWebSettings(WebView cacheHybridWebView, Context context) {
        WebSettings webViewSetting = cacheHybridWebView.getWebSettings();
        webViewSetting.setLoadWithOverviewMode(false);
        webViewSetting.setSaveFormData(true);
        webViewSetting.setSupportZoom(false);
        webViewSetting.setBuiltInZoomControls(true);
        webViewSetting.setDisplayZoomControls(false);
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode blocks insecure scripts and frames on secure pages.
            webViewSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pins text zoom at 100 percent so the system font-size setting does not rescale page
        // text.
        webViewSetting.setTextZoom(100);
        webViewSetting.setDomStorageEnabled(true);
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSetting.setDefaultTextEncodingName("utf-8");
        webViewSetting.setSavePassword(false);
    }

    /**
     * Returns this so the three bind calls can be chained. The layout binding adds a listener
     * alongside any already on the view, while the other two go through setters.
     */
    @Override
    public HybridViewBinder bindUrlLoadListener(CacheHybridWebView cacheHybridWebView, CacheHybridWebView.UrlLoadListener urlLoadListener) {
        cacheHybridWebView.setUrlLoadListener(urlLoadListener);
        return this;
    }

    @Override
    public HybridViewBinder bindLayoutChangeListener(CacheHybridWebView cacheHybridWebView, View.OnLayoutChangeListener layoutChangeListener) {
        cacheHybridWebView.addOnLayoutChangeListener(layoutChangeListener);
        return this;
    }

    @Override
    public HybridViewBinder bindPageStatusListener(CacheHybridWebView cacheHybridWebView, LoadTrackingWebClient pageStatusListener) {
        cacheHybridWebView.setPageStatusListener(pageStatusListener);
        return this;
    }
}
