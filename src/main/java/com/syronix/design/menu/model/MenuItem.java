/*
 * Implemented by MenuBean, IconMenuBean and MoreMenuBean; the views read and write the selected
 * flag directly, so selection state lives in these objects.
 */
package com.syronix.design.menu.model;

import java.util.List;

/**
 * An entry of a menu, list or picker: an id (an icon drawable for icon menus), a text, a selected
 * flag and optional child entries.
 */
public interface MenuItem {
    int getItemId();

    String getItemText();

    List<? extends MenuItem> getIItemData();

    boolean getItemSelected();

    void setItemSelected(boolean selected);
}
