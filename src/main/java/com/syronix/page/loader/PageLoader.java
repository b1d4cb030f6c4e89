/*
 * Loads a host's page. attach supplies the host, the URL processor and the presenters. loadPage
 * copies inputUrl into sourceUrl, records it as a page parameter and lets the processor load it
 * into the host's web view. loadUrl changes inputUrl and then goes through loadPage again.
 */
package com.syronix.page.loader;

import android.text.TextUtils;

import com.syronix.page.PageHost;
import com.syronix.page.UrlProcessor;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.page.presenter.PresenterRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a host's pages: it keeps the page's parameters and hands them to the URL processor, and
 * knows which screen class opens new windows.
 */
public class PageLoader {

    public static final String PARAM_SOURCE_ROUTER = "source_router";

    protected PageHost host;
    protected UrlProcessor urlProcessor;
    protected PresenterRegistry presenters;
    private String openWindowClassName;
    /**
     * Filled only by loadPage, under PARAM_SOURCE_ROUTER; getPageParam returns null for any other
     * key.
     */
    private final Map<String, Object> pageParams = new HashMap<>();

    public void attach(PageHost host, UrlProcessor urlProcessor, PresenterRegistry presenters) {
        this.host = host;
        this.urlProcessor = urlProcessor;
        this.presenters = presenters;
    }

    public BaseHybridParamsInfo getParamsInfo() {
        return host == null ? null : host.getParams();
    }

    /**
     * The screen class that opens windows the page asks for.
     */
    public void setOpenWindowClassName(String className) {
        this.openWindowClassName = className;
    }

    public String getOpenWindowClassName() {
        return openWindowClassName;
    }

    public Object getPageParam(String key) {
        return pageParams.get(key);
    }

    /**
     * Loads the page of the host's parameters.
     */
    public void loadPage() {
        BaseHybridParamsInfo params = getParamsInfo();
        // Before attach, or while the host has no web view, the call does nothing, and nothing is
        // kept for later.
        if (params == null || host.getWebView() == null) {
            return;
        }
        // sourceUrl is reset to inputUrl first, so the processor always starts from the current
        // input.
        params.sourceUrl = params.inputUrl;
        pageParams.put(PARAM_SOURCE_ROUTER, params.inputUrl);
        urlProcessor.load(params, host.getWebView());
    }

    /**
     * Loads another URL in the host (or its own URL again).
     */
    public void loadUrl(String url) {
        BaseHybridParamsInfo params = getParamsInfo();
        // An empty or null url keeps inputUrl, so the call reloads the current page.
        if (params != null && !TextUtils.isEmpty(url)) {
            params.inputUrl = url;
        }
        loadPage();
    }
}
