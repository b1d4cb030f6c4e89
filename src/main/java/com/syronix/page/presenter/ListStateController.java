package com.syronix.page.presenter;

import android.view.View;

/**
 * 列表状态控制接口。
 */
public interface ListStateController extends PagePresenter {

    /**
     * 设置加载中状态显示的视图。
     */
    void bindView(View view);

    /**
     * 显示网络加载失败状态。
     */
    void showLoadingErrorState();

    /**
     * 显示正常内容状态。
     */
    void showContentState();

    /**
     * 显示无网络状态。
     */
    void showNoNetworkState();

    /**
     * 显示加载中状态。
     */
    void showLoadingState();
}
