/*
 * Drives a SwitchListViewUtil that swaps the host's list container between content, loading, error
 * and no-network views, with a retry click that reloads the web view. initialize must run after
 * attach because it reads page, activity and webView. Any state call made before initialize is
 * skipped.
 */
package com.syronix.page.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.syronix.page.PageHost;

/**
 * 列表页状态管理 Presenter。
 * <p>封装 {@link SwitchListViewUtil} 的创建与使用。</p>
 */
public class ListPresenter extends BasePresenter implements ListStateController {

    protected SwitchListViewUtil listViewUtil;

    @Override
    public void attach(PageHost page) {
        super.attach(page);
    }

    @Override
    public void initialize() {
        ViewGroup parentView = page.getListContainer();
        // The retry listener reads the webView field when clicked, not when created.
        listViewUtil = new SwitchListViewUtil(activity, parentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
    }

    @Override
    public void showLoadingErrorState() {
        showState(SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY);
    }

    @Override
    public void showNoNetworkState() {
        showState(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
    }

    @Override
    public void showContentState() {
        showState(SwitchListViewUtil.ViewType.MAIN_VIEW);
    }

    @Override
    public void showLoadingState() {
        showState(SwitchListViewUtil.ViewType.LOADING_VIEW);
    }

    @Override
    public void bindView(View view) {
        // The given view replaces the loading-state view only; calls made before initialize are
        // dropped.
        if (listViewUtil != null) {
            listViewUtil.setTypeView(SwitchListViewUtil.ViewType.LOADING_VIEW, view);
        }
    }

    protected void showState(SwitchListViewUtil.ViewType viewType) {
        if (listViewUtil != null) {
            listViewUtil.showView(viewType);
        }
    }

    @Override
    public void release() {
        // SwitchListViewUtil 无需特殊释放
    }
}
