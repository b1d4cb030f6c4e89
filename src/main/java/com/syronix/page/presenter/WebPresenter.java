package com.syronix.page.presenter;

/**
 * Looks after the page's web view.
 */
public interface WebPresenter extends PagePresenter {
}
