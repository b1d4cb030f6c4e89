/*
 * Contract for one-step configuration of a CacheHybridWebView and its hosting activity from a
 * parameter model bounded by BaseHybridParamsInfo.
 */
package com.syronix.page.hybrid;

import android.app.Activity;

import com.syronix.common.web.WebSettings;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

public interface HybridWebSetup<T extends WebSettings, N extends BaseHybridParamsInfo> {
    void setup(Activity activity, CacheHybridWebView cacheHybridWebView, N hybridParamsInfo);
}
