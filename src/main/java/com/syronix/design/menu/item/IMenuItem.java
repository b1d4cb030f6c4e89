package com.syronix.design.menu.item;

/**
 * {@link com.syronix.design.menu.model.IMenuItem} under its other import path.
 */
public interface IMenuItem extends com.syronix.design.menu.model.IMenuItem {
}
