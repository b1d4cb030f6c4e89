/*
 * Called after the text, selected state and click listener are set, so changes made here override
 * them.
 */
package com.syronix.design.menu.base;

import android.view.View;

import com.syronix.design.menu.model.MenuItem;

/**
 * Lets a caller restyle each entry view after the menu has bound it.
 */
public interface BindViewCallback {
    void onBindView(View itemView, MenuItem item, int position);
}
