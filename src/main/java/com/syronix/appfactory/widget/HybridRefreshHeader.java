/*
 * Inflates its layout into itself when built, the true flag making the inflated views its
 * children. With only a Context constructor, the view is created from code.
 */
package com.syronix.appfactory.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.syronix.appfactory.R;

/**
 * Pull-to-refresh header of the hybrid pages: a spinning ring with a hint text.
 */
public class HybridRefreshHeader extends FrameLayout {

    public HybridRefreshHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hybrid_refresh_header, this, true);
    }
}
