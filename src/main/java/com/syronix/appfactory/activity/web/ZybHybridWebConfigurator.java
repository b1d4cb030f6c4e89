/*
 * Supplies the project's web configurator for the hybrid page. setup only forwards to
 * DefaultHybridWebConfigurator, so its behaviour matches the default.
 */
package com.syronix.appfactory.activity.web;

import android.app.Activity;

import com.syronix.page.hybrid.DefaultHybridWebConfigurator;
import com.syronix.page.model.DefaultHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/**
 * 做项目定制化逻辑
 *
 */
public class ZybHybridWebConfigurator extends DefaultHybridWebConfigurator {

    @Override
    public void setup(Activity activity, CacheHybridWebView webView, DefaultHybridParamsInfo paramsInfo) {
        super.setup(activity, webView, paramsInfo);
    }

}
