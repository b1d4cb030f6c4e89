/*
 * Gives presenters what they read from a page: its parameters, activity and web view, plus the
 * page's container views.
 */
package com.syronix.page;

import android.app.Activity;

import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/**
 * A hybrid page as its presenters see it.
 */
public interface PageHost extends PageView {
    BaseHybridParamsInfo getParams();

    Activity getActivity();

    CacheHybridWebView getWebView();
}
