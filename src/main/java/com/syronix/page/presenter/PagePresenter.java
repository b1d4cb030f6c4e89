package com.syronix.page.presenter;

import com.syronix.page.PageHost;

/**
 * 页面 Presenter 基础接口。
 */
public interface PagePresenter {

    /**
     * 绑定到页面宿主。
     * @param page 页面接口
     */
    void attach(PageHost page);

    /**
     * 初始化 Presenter，在 attach 后调用。
     */
    void initialize();

    /**
     * 释放资源。
     */
    void release();
}
