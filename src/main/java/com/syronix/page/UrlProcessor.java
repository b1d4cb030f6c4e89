/*
 * One method takes a page's parameters and the web view, and does the loading.
 */
package com.syronix.page;

import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/**
 * Turns the page's parameters into what the web view loads, and loads it.
 */
public interface UrlProcessor {
    void load(BaseHybridParamsInfo paramsInfo, CacheHybridWebView webView);
}
