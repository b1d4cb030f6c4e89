package com.syronix.page.presenter;

/**
 * The timer as a host makes it (createTimerPresenter).
 */
public interface TimerController extends TimerControl {
}
