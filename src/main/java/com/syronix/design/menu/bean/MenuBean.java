/*
 * Text and id are fixed at construction, while the selected flag stays mutable so that list and
 * grid taps can flip or set it. It is always a leaf, since getIItemData returns null.
 */
package com.syronix.design.menu.bean;

import com.syronix.design.menu.base.MenuItem;

import java.util.List;

/**
 * A text entry with an id and a selected flag.
 */
public class MenuBean implements MenuItem {
    private final String text;
    private boolean selected;
    private final int id;

    public MenuBean(String text, boolean selected, int id) {
        this.text = text;
        this.selected = selected;
        // The menu views report taps by position, not by this id.
        this.id = id;
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public String getItemText() {
        return text;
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
