/*
 * Shows a flat list of rows through the BaseMenuView row helper. Every item click is passed on as
 * usual, and then the mask is clicked to close the menu.
 */
package com.syronix.design.menu.view;

import android.content.Context;
import android.view.View;

import com.syronix.design.menu.base.MenuItem;

import java.util.List;

/**
 * Drop-down list of single-line entries; choosing one reports it and closes the menu through the
 * mask.
 */
public class SingleMenuView<T extends MenuItem> extends BaseMenuView {

    public SingleMenuView(Context context, View anchorView) {
        super(context, true, anchorView);
    }

    public void setMenuItems(List<? extends MenuItem> items) {
        addRows(contentView, items);
    }

    @Override
    protected void notifyItemClick(View view, int type, int position) {
        // Listeners are told first, and the menu closes after that.
        super.notifyItemClick(view, type, position);
        maskView.performClick();
    }
}
