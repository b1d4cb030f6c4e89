/*
 * A group entry whose id and title are fixed at construction. Its children are attached later
 * through setMenuBeans, and getIItemData returns that same list, which is null until setMenuBeans
 * is called. The group's own selected flag is separate from the flags of its children, and nothing
 * in the group changes them.
 */
package com.syronix.design.menu.bean;

import com.syronix.design.menu.base.MenuItem;

import java.util.List;

/**
 * A titled group of entries.
 */
public class MoreMenuBean implements MenuItem {
    private final int id;
    private final String title;
    private List<MenuBean> menuBeans;
    private boolean selected;

    public MoreMenuBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public void setMenuBeans(List<MenuBean> menuBeans) {
        this.menuBeans = menuBeans;
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public String getItemText() {
        return title;
    }

    @Override
    public List<MenuBean> getIItemData() {
        return menuBeans;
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
