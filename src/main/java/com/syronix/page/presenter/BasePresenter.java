/*
 * Gives presenters a shared attach step that copies the host's params, activity and web view into
 * public fields, plus empty initialize and release defaults.
 */
package com.syronix.page.presenter;

import android.app.Activity;

import com.syronix.page.PageHost;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/**
 * Presenter 基类，提供通用的 attach/initialize/release 骨架。
 */
public abstract class BasePresenter implements PagePresenter {

    public PageHost page;
    public BaseHybridParamsInfo params;
    public Activity activity;
    public CacheHybridWebView webView;

    @Override
    public void attach(PageHost page) {
        this.page = page;
        this.params = page.getParams();
        this.activity = page.getActivity();
        this.webView = page.getWebView();
    }

    @Override
    public void initialize() {
        // 默认空实现，子类按需重写
    }

    @Override
    public void release() {
        // 默认空实现，子类按需重写
    }
}
