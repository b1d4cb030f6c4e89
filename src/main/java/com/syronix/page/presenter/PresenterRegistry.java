package com.syronix.page.presenter;

import com.syronix.page.PageHost;

/**
 * Presenter 注册中心。
 * <p>管理所有 Presenter 的创建、绑定和释放。</p>
 */
public interface PresenterRegistry {

    /**
     * 绑定到页面宿主。
     */
    void attach(PageHost page);

    /**
     * 释放所有 Presenter。
     */
    void releaseAll();

    /**
     * 获取键盘 Presenter。
     */
    KeyboardControl getKeyboardPresenter();

    /**
     * 获取导出 Presenter。
     */
    ExportPresenter getExportPresenter();

    /**
     * 获取列表状态 Presenter。
     */
    ListStateController getListPresenter();

    /**
     * 获取 Web Presenter。
     */
    WebPresenter getWebPresenter();

    /**
     * 获取计时 Presenter。
     */
    TimerControl getTimerPresenter();
}
