/*
 * A mutable entry filled through setters. It never has child entries, so getIItemData always
 * returns null. Its selected flag starts false and changes only through setItemSelected, which the
 * menu views call when entries are tapped.
 */
package com.syronix.design.menu.bean;

import com.syronix.design.menu.base.MenuItem;

import java.util.List;

/**
 * An entry with an icon and a title; its item id is the icon drawable.
 */
public class IconMenuBean implements MenuItem {
    private int iconResId;
    private String title;
    private boolean selected;

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemId() {
        // Returns 0 until setIconResId is called.
        return iconResId;
    }

    @Override
    public String getItemText() {
        return title;
    }

    @Override
    public List<? extends MenuItem> getIItemData() {
        return null;
    }

    @Override
    public boolean getItemSelected() {
        return selected;
    }

    @Override
    public void setItemSelected(boolean selected) {
        this.selected = selected;
    }
}
