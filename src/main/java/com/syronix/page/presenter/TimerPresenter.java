/*
 * Provides timer start and stop entry points that take a delay, with attach and initialize
 * inherited from BasePresenter.
 */
package com.syronix.page.presenter;

/**
 * 计时 Presenter。
 */
public class TimerPresenter extends BasePresenter implements TimerController {

    @Override
    public void release() {
        // 计时器无需特殊释放
    }

    @Override
    public void start(long delay) {

    }

    @Override
    public void stop(long delay) {

    }
}
