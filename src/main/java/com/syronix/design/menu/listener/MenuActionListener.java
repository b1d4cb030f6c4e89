package com.syronix.design.menu.listener;

/**
 * {@link com.syronix.design.menu.base.MenuActionListener} under its other import path.
 */
public interface MenuActionListener extends com.syronix.design.menu.base.MenuActionListener {
}
