package com.syronix.design.menu.model;

/**
 * {@link MenuItem} under the name item implementations use.
 */
public interface IMenuItem extends MenuItem {
}
