package com.syronix.design.menu.base;

/**
 * {@link com.syronix.design.menu.model.MenuItem} under the path the menu builders use.
 */
public interface MenuItem extends com.syronix.design.menu.model.MenuItem {
}
