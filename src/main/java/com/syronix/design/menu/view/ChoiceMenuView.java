/*
 * Shows a single grid with no row limit and type 0, and replaces the old content on every
 * setMenuItems call. Because notifyItemClick is overridden, every grid tap, after it reaches the
 * listener, also runs a click on the mask, so whatever click handler the owner attached to the
 * mask then runs.
 */
package com.syronix.design.menu.view;

import android.content.Context;
import android.view.View;

import com.syronix.design.menu.base.MenuItem;

import java.util.List;

/**
 * Drop-down grid of choices; choosing one selects it alone, reports it and closes the menu
 * through the mask.
 */
public class ChoiceMenuView extends BaseMenuView {

    private final int columnCount;

    public ChoiceMenuView(Context context, int columnCount, boolean showDivider, View anchorView) {
        super(context, showDivider, anchorView);
        this.columnCount = columnCount;
    }

    public void setMenuItems(List<? extends MenuItem> items) {
        contentView.removeAllViews();
        addGrid(contentView, items, columnCount, 0, 0);
    }

    @Override
    protected void notifyItemClick(View view, int type, int position) {
        super.notifyItemClick(view, type, position);
        // If the mask has no click listener, performClick only plays feedback and the menu stays
        // open.
        maskView.performClick();
    }
}
