/*
 * Runs a hybrid page screen. onCreate reads the parameters from the intent, builds the views and
 * the web view, and attaches the presenter registry and page loader to the inner HostPage before
 * loading the page. The wrapped web client reports success and failure back, and these switch the
 * presenters between the content, error and no-network views. Lifecycle calls pass on to the web
 * view, and a screen whose web view field has become null rebuilds it in onStart and loads again.
 */
package com.syronix.page.activity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.common.web.WebView;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.export.HybridManager;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.page.HybridPageInterface;
import com.syronix.page.LoadingPage;
import com.syronix.page.PageHost;
import com.syronix.page.UrlProcessor;
import com.syronix.page.callback.ForwardingWebClient;
import com.syronix.page.callback.LoadTrackingWebClient;
import com.syronix.page.hybrid.HybridWebConfigurator;
import com.syronix.page.loader.PageLoader;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.page.model.DefaultHybridParamsInfo;
import com.syronix.page.presenter.PresenterManager;
import com.syronix.page.presenter.PresenterRegistry;
import com.syronix.page.widget.PageRefreshLayout;
import com.syronix.plugin.R;
import com.syronix.widget.CacheHybridWebView;

import java.io.Serializable;

/**
 * Host screen of a hybrid page: a title bar over a web view that loads the page of the intent
 * ("url", "inputHtml" or "HybridParamsInfo") and takes the page's calls. Subclasses shape it
 * through the create… hooks.
 */
public abstract class BaseCacheHybridActivity extends ZybBaseActivity
        implements HybridPageInterface, LoadingPage, CommonTitleBar.TitleBarClickListener {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS_INFO = "HybridParamsInfo";

    protected ViewGroup rootView;
    protected ViewGroup mainLayout;
    protected ViewGroup webContainer;
    protected CommonTitleBar titleBar;
    protected TitleBarHolder titleBarHolder;
    protected CacheHybridWebView webView;
    protected BaseHybridParamsInfo hybridParamsInfo;
    protected PageLoader pageDelegate;
    private PresenterRegistry presenterRegistry;
    private PageRefreshLayout refreshLayout;
    /**
     * Set when an error or no-network view is shown, so onLoadFinished switches back to content
     * only after a failure.
     */
    private boolean stateViewShown;
    /**
     * Starts true, so the first onApplicationForeground sends nothing; an event goes out only when
     * this flag changes.
     */
    private boolean appInForeground = true;
    /**
     * One HostPage is handed to both the registry and the loader, so both read this screen's live
     * fields.
     */
    private final PageHost pageHost = new HostPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate, ahead of any content view.
        initWindow();
        super.onCreate(savedInstanceState);
        // The parameters must exist before initViews and initTitleBar, which read them for the web
        // view kind, its configuration and the title bar's visibility.
        hybridParamsInfo = readParamsInfo(getIntent());
        setContentView(getLayoutId());
        setSwapBackEnabled(useSwipeBack());
        initViews();
        initTitleBar();
        // The registry is attached before the loader gets it, and initWebViewActions runs before
        // loadPage so the first load already has its page-call handling.
        presenterRegistry = createPresenterRegistry();
        presenterRegistry.attach(pageHost);
        pageDelegate = createPageLoader();
        pageDelegate.attach(pageHost, createUrlProcessor(), presenterRegistry);
        initWebViewActions();
        pageDelegate.loadPage();
    }

    /**
     * Uses a BaseHybridParamsInfo passed whole under EXTRA_PARAMS_INFO, else the subclass's
     * createParamsInfo; an extra of any other type, or none, falls back to the latter. parse runs
     * on either one, so "url" and "inputHtml" extras overwrite those fields of a passed object.
     */
    private BaseHybridParamsInfo readParamsInfo(Intent intent) {
        BaseHybridParamsInfo info = null;
        Serializable extra = intent.getSerializableExtra(EXTRA_PARAMS_INFO);
        if (extra instanceof BaseHybridParamsInfo) {
            info = (BaseHybridParamsInfo) extra;
        }
        if (info == null) {
            info = createParamsInfo();
        }
        info.parse(intent);
        return info;
    }

    protected void initWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected int getLayoutId() {
        return R.layout.hybrid_layout;
    }

    protected boolean useSwipeBack() {
        return true;
    }

    /**
     * Finds the page's views and puts the configured web view into the web container.
     */
    protected void initViews() {
        rootView = findViewById(R.id.hybrid_root_layout);
        mainLayout = findViewById(R.id.hybrid_main_layout);
        webContainer = findViewById(R.id.webview_root_layout);
        refreshLayout = findViewById(R.id.hybrid_refresh_layout);
        // Pull-to-refresh starts disabled; once on, a refresh reloads whatever web view the field
        // holds at that moment, so it follows a rebuilt one.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(() -> webView.reload());
        titleBar = findViewById(R.id.title_bar);
        titleBarHolder = new TitleBarHolder(titleBar, findViewById(R.id.title_bar_divider));
        setUpWebView();
    }

    /**
     * Shared by initViews and onStart. It adds the web view to the container only when the view
     * has no parent, then configures it and wraps the subclass's client in HostWebClient so load
     * results reach this screen.
     */
    private void setUpWebView() {
        webView = createWebView();
        if (webView.getParent() == null) {
            webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        HybridWebConfigurator<BaseHybridParamsInfo> configurator = new HybridWebConfigurator<>();
        configurator.setup(this, webView, hybridParamsInfo);
        configurator.bindPageStatusListener(webView, new HostWebClient(createWebClient()));
    }

    protected CacheHybridWebView createWebView() {
        // A pooled web view comes first; only when the pool returns null is a new one built with
        // the isX5Kit choice.
        CacheHybridWebView pooled = WebViewPoolUtil.getInstance().obtain(this);
        return pooled != null ? pooled : new CacheHybridWebView(this, hybridParamsInfo.isX5Kit);
    }

    protected LoadTrackingWebClient createWebClient() {
        return new LoadTrackingWebClient();
    }

    /**
     * Must not return null, because readParamsInfo calls parse on the result directly.
     */
    protected abstract BaseHybridParamsInfo createParamsInfo();

    protected PageLoader createPageLoader() {
        return new PageLoader();
    }

    /**
     * The page loader calls this processor's load on every loadPage.
     */
    protected abstract UrlProcessor createUrlProcessor();

    protected PresenterRegistry createPresenterRegistry() {
        return new PresenterManager();
    }

    protected void initTitleBar() {
        titleBar.setTitleBarClickListener(this);
        // The title bar and divider show unless the parameters are a DefaultHybridParamsInfo with
        // isShowTitleBar false; other parameter types always show them.
        boolean show = !(hybridParamsInfo instanceof DefaultHybridParamsInfo)
                || ((DefaultHybridParamsInfo) hybridParamsInfo).isShowTitleBar;
        titleBarHolder.getTitleBarView().setVisibility(show ? View.VISIBLE : View.GONE);
        titleBarHolder.getDividerView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up how the web view takes the page's calls; by default it runs them itself.
     */
    protected void initWebViewActions() {
    }

    /**
     * The page changed its window: its title.
     */
    public void onWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.ReturnCallback callback) {
        // An empty or null title keeps the current one, as does a bar without a title text view.
        if (!TextUtils.isEmpty(windowConfigBean.title) && titleBar.getTitleTextView() != null) {
            titleBar.getTitleTextView().setText(windowConfigBean.title);
        }
    }

    /**
     * The page has loaded: an error or no-network view shown before gives way to the page.
     */
    public void onLoadFinished() {
        // Without an earlier failure this does nothing, so ordinary finishes leave the views as
        // they are.
        if (stateViewShown) {
            stateViewShown = false;
            presenterRegistry.getListPresenter().showContentState();
        }
    }

    /**
     * The main frame failed to load: the no-network view when offline, else the error view.
     */
    protected void onLoadError() {
        stateViewShown = true;
        // With a connection the page itself failed, so it gets the loading-error view; offline it
        // gets the no-network view.
        if (NetUtils.isNetworkConnected()) {
            presenterRegistry.getListPresenter().showLoadingErrorState();
        } else {
            presenterRegistry.getListPresenter().showNoNetworkState();
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @Override
    public void closeLoading() {
        hideLoading();
    }

    /**
     * Frees cached pages: asks the app to release that many of them.
     */
    public void trimMemory(int level) {
        HybridManager.getInstance().getProvider().onDefaultInt(level);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Example: TRIM_MEMORY_RUNNING_LOW (10) or any higher level, such as TRIM_MEMORY_UI_HIDDEN
        // (20), asks for 1; TRIM_MEMORY_RUNNING_MODERATE (5) asks for 0.
        trimMemory(level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ? 1 : 0);
    }

    /**
     * The app came to the foreground: the page hears "onAppForeground".
     */
    public void onApplicationForeground() {
        // Sends only on a change from background to foreground; a repeated call, or one while the
        // web view is null, only sets the flag.
        if (!appInForeground && webView != null) {
            webView.sendEvent("onAppForeground", "");
        }
        appInForeground = true;
    }

    public void onApplicationBackground() {
        // Mirrors onApplicationForeground: only a change from foreground to background sends the
        // event.
        if (appInForeground && webView != null) {
            webView.sendEvent("onAppBackground", "");
        }
        appInForeground = false;
    }

    /**
     * A page whose web view the cache took away gets a new one, which loads the page again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A null web view with an existing container means the views were built and the field was
        // cleared since. Presenters are released before the reload so they start over with the new
        // web view.
        if (webView == null && webContainer != null) {
            setUpWebView();
            presenterRegistry.releaseAll();
            pageDelegate.loadPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the time between the web view going away and onStart rebuilding
        // it.
        if (webView != null) {
            webView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenterRegistry != null) {
            presenterRegistry.releaseAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first; the screen closes only when there is no page to
        // go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleBarClick(View view, int btnType) {
        // Only button type 81 acts as back; other button types are ignored here.
        if (btnType == 81) {
            onLeftButtonClicked(view);
        }
    }

    public SwapBackLayout getSwipeBackLayout() {
        return getSwapBackLayout();
    }

    public PageRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public PageLoader getHybridHelper() {
        return pageDelegate;
    }

    public Object getPageParam(String key) {
        return pageDelegate == null ? null : pageDelegate.getPageParam(key);
    }

    public BaseHybridParamsInfo getHybridParamsInfo() {
        return hybridParamsInfo;
    }

    public BaseHybridParamsInfo getHybridParams() {
        return hybridParamsInfo;
    }

    public CacheHybridWebView getHybridWebView() {
        return webView;
    }

    public CacheHybridWebView getCacheWebView() {
        return webView;
    }

    @Override
    public CacheHybridWebView getWebView() {
        return webView;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * This screen as its presenters and page loader see it.
     */
    private class HostPage implements PageHost {
        @Override
        public BaseHybridParamsInfo getParams() {
            return hybridParamsInfo;
        }

        @Override
        public Activity getActivity() {
            return BaseCacheHybridActivity.this;
        }

        @Override
        public CacheHybridWebView getWebView() {
            return webView;
        }

        @Override
        public ViewGroup getContainerView() {
            return webContainer;
        }

        /**
         * Both containers are the web container, so every state view shares the web view's area.
         */
        @Override
        public ViewGroup getListContainer() {
            return webContainer;
        }
    }

    /**
     * The page's client as the host joins it: the subclass's client hears every callback first.
     */
    private class HostWebClient extends ForwardingWebClient {
        private final LoadTrackingWebClient delegate;

        HostWebClient(LoadTrackingWebClient delegate) {
            super(delegate);
            this.delegate = delegate;
        }

        /**
         * URL interception is decided by the subclass's client alone.
         */
        @Override
        public boolean shouldOverrideUrlLoadingLegacy(WebView view, String url) {
            return delegate.shouldOverrideUrlLoadingLegacy(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The super call forwards first; the page counts as loaded only when the inherited
            // receivedError flag is not set, so a finish after a failure keeps the error view.
            super.onPageFinished(view, url);
            if (!receivedError) {
                onLoadFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // After forwarding, every error reported here shows the error or no-network view.
            super.onReceivedError(view, errorCode, description, failingUrl);
            onLoadError();
        }

        @Override
        public void onPageStatusChanged(WebView view, int status, String knowledgePoint, String resourceJson) {
            delegate.onPageStatusChanged(view, status, knowledgePoint, resourceJson);
        }

        @Override
        public void onPageLoadFinished(WebView view, String url) {
            // Unlike onPageFinished, this signal clears a shown state view whatever receivedError
            // holds.
            delegate.onPageLoadFinished(view, url);
            onLoadFinished();
        }
    }

    /**
     * The title bar and the line under it.
     */
    public static class TitleBarHolder {
        private final View titleBarView;
        private final View dividerView;

        TitleBarHolder(View titleBarView, View dividerView) {
            this.titleBarView = titleBarView;
            this.dividerView = dividerView;
        }

        public View getTitleBarView() {
            return titleBarView;
        }

        public View getDividerView() {
            return dividerView;
        }
    }

    /**
     * Intent for a hybrid screen: its URL, or a whole parameter object.
     */
    public static class Builder {
        private final Intent intent;

        public Builder(Context context, Class<? extends Activity> screen) {
            intent = new Intent(context, screen);
        }

        /**
         * Stored under "url", which parseIntentData reads into inputUrl.
         */
        public Builder setUrl(String url) {
            intent.putExtra(EXTRA_URL, url);
            return this;
        }

        /**
         * readParamsInfo uses this object only if it is a BaseHybridParamsInfo, and then parses it
         * against this same intent, so a setUrl value still wins.
         */
        public Builder setParamsInfo(BaseHybridParamsInfo paramsInfo) {
            intent.putExtra(EXTRA_PARAMS_INFO, paramsInfo);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    /**
     * The name the app's screens build their intents by.
     */
    public static class IntentBuilder extends Builder {
        public IntentBuilder(Context context, Class<? extends Activity> screen) {
            super(context, screen);
        }
    }
}
