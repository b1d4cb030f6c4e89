/*
 * The position is the entry's zero-based index within its row list or grid, and the type is the
 * group's number.
 */
package com.syronix.design.menu.base;

import android.view.View;

/**
 * Told when a menu entry is tapped (type is the group of the entry, 0 for flat menus) and when the
 * menu closes.
 */
public interface MenuActionListener {
    void onItemClick(View view, int type, int position);

    void onDismiss();
}
