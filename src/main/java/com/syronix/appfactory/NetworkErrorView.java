/*
 * Shows a full-page "no network" state over a page's container view and offers two ways out of it:
 * reload the web page, or close the activity. initialize inflates the layout and registers it with
 * SwitchListViewUtil as the NO_NETWORK_VIEW. It also wires three click paths: retry through the
 * util, the return button, and the action button. The fields page, activity, webView and
 * listViewUtil are inherited from ListPresenter, so attach must have run before initialize.
 * showNoNetworkState checks connectivity again, so the error view appears only while the device is
 * actually offline.
 */
package com.syronix.appfactory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.syronix.appfactory.immersive.StatusBarHelper;
import com.syronix.design.dialog.DialogBuilderFactory;
import com.syronix.page.PageHost;
import com.syronix.page.presenter.ListPresenter;

/**
 * 加载页面网络断开时，显示无网络视图
 */
public class NetworkErrorView extends ListPresenter {

    /**
     * Implemented by the hosting screen to retry loading.
     */
    public interface Callback {
        void onRetry();
    }

    @Override
    public void attach(PageHost pageView) {
        super.attach(pageView);
    }

    @Override
    public void initialize() {
        initNetworkErrorView();
    }

    @Override
    public void release() {

    }

    /**
     * 初始化无网络视图
     */
    private void initNetworkErrorView() {
        ViewGroup listContainer = page.getContainerView();
        // SwitchListViewUtil calls this listener from its own state views, so retrying goes
        // through onRetryClick rather than the buttons below.
        listViewUtil = new SwitchListViewUtil(activity, listContainer, v -> onRetryClick(v));
        View stateView = LayoutInflater.from(activity).inflate(R.layout.network_error_view, null, false);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        listViewUtil.setBackgroundColor(-1);
        stateView.findViewById(R.id.state_view_return).setOnClickListener(v -> {
            onReturnClick(v);
        });
        stateView.findViewById(R.id.state_view_button).setOnClickListener(v -> {
            onButtonClick(v);
        });
        String url = webView.getUrl();
        // The inflated title layout is shown only when the current URL contains
        // hideNativeTitleBar=1. A null or empty URL hides it.
        if (!TextUtils.isEmpty(url) && url.contains("hideNativeTitleBar=1")) {
            stateView.findViewById(R.id.state_view_title_layout).setVisibility(View.VISIBLE);
        } else {
            stateView.findViewById(R.id.state_view_title_layout).setVisibility(View.GONE);
        }
        int statusBarHeight = new StatusBarHelper(activity).getStatusBarHeight();
        // Top padding equal to the status bar height keeps the inflated content below the status
        // bar.
        stateView.setPadding(0, statusBarHeight, 0, 0);
        listViewUtil.setViewForType(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, stateView);
    }

    private void onRetryClick(View v) {
        webView.reload();
        // The reload is always issued first. The toast is only an extra hint when the device is
        // still offline.
        if (!NetUtils.isNetworkConnected()) {
            DialogBuilderFactory.showToast(activity.getText(R.string.toast_app_network_check));
        }
    }

    private void onReturnClick(View v) {
        if (activity != null) {
            activity.finish();
        }
    }

    private void onButtonClick(View v) {
        webView.reload();
    }

    @Override
    public void showContentState() {
        showState(SwitchListViewUtil.ViewType.MAIN_VIEW);
    }

    @Override
    public void showNoNetworkState() {
        // Connectivity is read again here, so a request for the offline state while connected
        // shows the main view instead.
        if (!NetUtils.isNetworkConnected()) {
            super.showNoNetworkState();
        } else {
            showState(SwitchListViewUtil.ViewType.MAIN_VIEW);
        }
    }
}
