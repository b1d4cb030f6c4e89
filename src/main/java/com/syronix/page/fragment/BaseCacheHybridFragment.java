/*
 * Hosts a hybrid page in a fragment. onCreateView takes the layout's web view or adds a new one to
 * the web container, and onViewCreated routes the "url" argument and loads the result. The
 * fragment is its own PageHost, with its own parameter object that no intent fills, and its web
 * view is destroyed along with the view.
 */
package com.syronix.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syronix.page.HybridPageInterface;
import com.syronix.page.LoadingPage;
import com.syronix.page.PageHost;
import com.syronix.page.callback.LoadTrackingWebClient;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.plugin.R;
import com.syronix.router.RouterManager;
import com.syronix.widget.CacheHybridWebView;

/**
 * A hybrid page inside a fragment: the layout's web view (or a new one in its web container)
 * loads the "url" argument.
 */
public abstract class BaseCacheHybridFragment extends Fragment implements HybridPageInterface, PageHost, LoadingPage {

    public static final String ARG_URL = "url";

    /**
     * Only inputUrl and sourceUrl are ever set here, from the argument; the other fields keep
     * their defaults.
     */
    private final BaseHybridParamsInfo params = new BaseHybridParamsInfo();
    private ViewGroup container;
    private CacheHybridWebView webView;
    private View titleBar;

    protected abstract int getLayoutId();

    protected LoadTrackingWebClient createWebViewClient() {
        return new LoadTrackingWebClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), parent, false);
        titleBar = root.findViewById(R.id.title_bar);
        webView = root.findViewById(R.id.hybrid_web);
        container = root.findViewById(R.id.webview_root_layout);
        // A layout without hybrid_web must have webview_root_layout, which the new view fills; a
        // layout with hybrid_web but no root layout uses the web view's parent as the container.
        if (webView == null) {
            webView = new CacheHybridWebView(inflater.getContext());
            container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (container == null) {
            container = (ViewGroup) webView.getParent();
        }
        // The client is built by the overridable createWebViewClient, so subclasses choose it
        // before any load starts.
        webView.setPageStatusListener(createWebViewClient());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Nothing loads without a non-null url argument. The router maps inputUrl to sourceUrl,
        // and the web view loads that mapped URL, not the input one.
        if (arguments != null && arguments.getString(ARG_URL) != null) {
            params.inputUrl = arguments.getString(ARG_URL);
            params.sourceUrl = RouterManager.instance().queryRouteBy(params.inputUrl);
            webView.loadUrl(params.sourceUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Each new view gets a new web view from onCreateView, so the old one is destroyed
            // here.
            webView.destroyWebView();
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void hideLoading() {
    }

    @Override
    public void closeLoading() {
        hideLoading();
    }

    @Override
    public CacheHybridWebView getWebView() {
        return webView;
    }

    @Override
    public BaseHybridParamsInfo getParams() {
        return params;
    }

    @Override
    public ViewGroup getContainerView() {
        return container;
    }

    @Override
    public ViewGroup getListContainer() {
        return container;
    }
}
