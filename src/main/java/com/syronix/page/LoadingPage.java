/*
 * Lets page code ask its host to close the loading view.
 */
package com.syronix.page;

/**
 * A page with a loading view that the page's script can close.
 */
public interface LoadingPage {
    void closeLoading();
}
