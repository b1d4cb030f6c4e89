/*
 * SlideCustomListView calls onItemClick after it toggles a row's item, and onConfirm with a new
 * list of the selected items, which may be empty.
 */
package com.syronix.design.dialog.template.callback;

import android.view.View;

import com.syronix.design.menu.model.MenuItem;

import java.util.List;

/**
 * Told when a row of a multi-choice slide-up list is toggled and when the choice is confirmed.
 */
public interface SlideCustomCallBack {
    void onItemClick(View view, int position);

    void onConfirm(List<MenuItem> selectedItems);
}
