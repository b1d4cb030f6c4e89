/*
 * Declares the two things page actions need from a page: its activity and its web view.
 */
package com.syronix.page;

import android.app.Activity;

import com.syronix.widget.CacheHybridWebView;

/**
 * A hybrid page (activity or fragment) that page actions work on.
 */
public interface HybridPageInterface {
    Activity getActivity();

    CacheHybridWebView getWebView();
}
