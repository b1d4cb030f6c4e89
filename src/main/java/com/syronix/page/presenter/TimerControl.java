/*
 * Starts and stops the page timer, each with a delay.
 */
package com.syronix.page.presenter;

/**
 * Times the page.
 */
public interface TimerControl extends PagePresenter {
    void start(long delay);

    void stop(long delay);
}
