/*
 * Wraps the support pull-to-refresh layout with both view constructors. finishRefresh stops the
 * refresh indicator by setting refreshing to false.
 */
package com.syronix.page.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a hybrid page's web view; off unless the page turns it on.
 */
public class PageRefreshLayout extends SwipeRefreshLayout {

    public PageRefreshLayout(Context context) {
        super(context);
    }

    public PageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
