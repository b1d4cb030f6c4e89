/*
 * Declares the two containers where a page's state views are placed.
 */
package com.syronix.page;

import android.view.ViewGroup;

/**
 * The views of a hybrid page that its state views (error, loading) are shown in.
 */
public interface PageView {
    ViewGroup getContainerView();

    ViewGroup getListContainer();
}
