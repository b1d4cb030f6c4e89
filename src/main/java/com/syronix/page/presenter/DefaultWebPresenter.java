package com.syronix.page.presenter;

/**
 * Web presenter with the base attach/initialize/release.
 */
public class DefaultWebPresenter extends BasePresenter implements WebPresenter {
}
