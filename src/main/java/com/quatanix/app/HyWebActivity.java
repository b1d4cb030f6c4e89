/*
 * Hosts a hybrid web page in a cached web view, with a native title bar the page can configure, a
 * loading spinner, and keyboard heights reported back to the page. onCreate accepts the intent
 * only if it carries some page source. It then sets up the status bar, a lifecycle observer, the
 * spinner, the chrome client and a keyboard popup. The web client's page callbacks show and hide
 * the spinner according to the params' loadingMode. Title bar buttons are built from the params
 * info in initTitleBar and rebuilt whenever the page sends a window config. Every page action goes
 * through handleWebCall, which picks the activity class for windows the page opens and then
 * dispatches the action. saveState detaches and drops the web view, and restoreState binds the
 * page actions again.
 */
package com.quatanix.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.adjust.sdk.webbridge.AdjustBridge;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.util.DisplayUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.KeyboardUtils;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.partner.ai.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.appfactory.NetworkErrorView;
import com.syronix.appfactory.activity.web.HybridCallbackAdapter;
import com.syronix.appfactory.activity.web.UrlParamAppender;
import com.syronix.appfactory.activity.web.WebPageLoader;
import com.syronix.appfactory.activity.web.ZybHybridParamsInfo;
import com.syronix.appfactory.base.ActivityLifecycleTracker;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.hybrid.AnalyticsWebInterface;
import com.syronix.appfactory.hybrid.constraint.HybridContainerObserver;
import com.syronix.appfactory.hybrid.constraint.WebViewBundle;
import com.syronix.appfactory.hybrid.constraint.WebViewCache;
import com.syronix.appfactory.hybrid.constraint.WebViewHost;
import com.syronix.appfactory.widget.HybridRefreshHeader;
import com.syronix.codec.Base64Utils;
import com.syronix.common.web.ChromeClient;
import com.syronix.common.web.WebView;
import com.syronix.design.spin.LoadingSpinAdapter;
import com.syronix.design.spin.LoadingSpinView;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.page.callback.LoadTrackingWebClient;
import com.syronix.page.loader.PageLoader;
import com.syronix.page.presenter.ExportPresenter;
import com.syronix.page.presenter.ListStateController;
import com.syronix.page.presenter.PresenterManager;
import com.syronix.page.presenter.PresenterRegistry;
import com.syronix.page.presenter.TimerController;
import com.syronix.page.presenter.TimerPresenter;
import com.syronix.page.UrlProcessor;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.log.ErrorReporter;
import com.dradenor.keyboard.height.KeyboardHeightProvider;
import com.quatanix.app.common.KeyboardAdjustPopup;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements NetworkErrorView.Callback so onRetry can reload the launch URL. It implements
 * WebViewHost so a cache can detach the web view and hand it back. It implements
 * KeyboardHeightProvider to expose the last keyboard height reported by the popup.
 */
public class HyWebActivity extends BaseCacheHybridActivity implements NetworkErrorView.Callback, WebViewHost, KeyboardHeightProvider {

    /**
     * Receives Tencent share results forwarded from onActivityResult; while it is null those
     * results are dropped.
     */
    private IUiListener shareListener;
    /**
     * Created in initRefreshHeader; the handler holds this activity only weakly, so queued
     * messages do not keep it alive.
     */
    private WeakHandler handler;

    /**
     * Added as a lifecycle observer in onCreate only when the intent is valid, and removed in
     * onDestroy.
     */
    private HybridContainerObserver containerObserver;

    public void setShareListener(IUiListener shareListener) {
        this.shareListener = shareListener;
    }
    /**
     * Name of a page function that receives keyboard height changes; while it is empty, the popup
     * callback only records the height.
     */
    public String extraText = "";
    public int state = 0;
    /**
     * Started in onCreate with a height callback and destroyed in onDestroy.
     */
    private final KeyboardAdjustPopup keyboardPopup = new KeyboardAdjustPopup();
    /**
     * Last height reported by keyboardPopup; it stays 0 until the first report and is returned by
     * getKeyboardHeight.
     */
    private int keyboardHeight;

    /**
     * 获取Intent
     */
    public static Intent createIntent(Context context, String url) {
        // Builds a launch intent for this activity from a URL alone, through IntentBuilder.
        IntentBuilder builder = new IntentBuilder(context, HyWebActivity.class);
        builder.setUrl(url);
        return builder.build();
    }

    /**
     * @param isShowTitleBar 是否显示标题栏
     */
    public static Intent createIntent(Context context, String inputUrl, boolean isShowTitleBar) {
        IntentBuilder builder = new IntentBuilder(context, HyWebActivity.class);
        // Puts the URL and the title bar flag in a ZybHybridParamsInfo instead of a plain URL, so
        // options beyond the URL travel with the intent.
        ZybHybridParamsInfo zybHybridParamsInfo = new ZybHybridParamsInfo();
        builder.setParamsInfo(zybHybridParamsInfo);
        zybHybridParamsInfo.inputUrl = inputUrl;
        zybHybridParamsInfo.isShowTitleBar = isShowTitleBar;
        return builder.build();
    }

    /**
     * Created once by showLoadingView and never created when the intent was rejected, which is why
     * showLoading and hideLoading check it for null.
     */
    private LoadingSpinView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onCreate", true);
        // From Android P the window may extend into the short-edge display cutout; the attributes
        // are set before super.onCreate builds the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Four page sources are accepted: a url extra, an inputHtml extra, intent data, or a
        // serialized HybridParamsInfo. Without any of them the activity shows a toast and finishes
        // without building views.
        boolean isValidUrl = intent.hasExtra("url")
                || intent.hasExtra("inputHtml")
                || intent.getData() != null
                || intent.getSerializableExtra("HybridParamsInfo") != null;
        if (isValidUrl) {
            StatusBarUtils.setupStatusBar(this);
            getSwipeBackLayout().setEffectDownRatio(0.1f);
            ActivityStack.instance.push(this);
            containerObserver = new HybridContainerObserver();
            getLifecycle().addObserver(containerObserver);

            // handler is created here, and the spinner and chrome client rely on rootView and
            // webView, which super.onCreate has already prepared.
            initRefreshHeader();
            showLoadingView();
            setupWebChromeClient();
            webContainer.setBackgroundColor(getColor(com.apm.applog.R.color.white));
            // Example: with a height of 840 and extraText naming a page function, that function is
            // called with {"animationTime":300,"height":840}.
            keyboardPopup.start(this, webView, (height, orientation) -> {
                keyboardHeight = height;
                if (!TextUtils.isEmpty(extraText)) {
                    webView.callPageFunction(extraText, "{\"animationTime\":300,\"height\":" + height + "}");
                }
            });
        } else {
            ActivityDialog.showToast(BaseApplication.getApplication().getString(R.string.empty_page));
            // Goes through the overridden finish, which may first open IndexActivity.
            this.finish();
        }
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onCreate", false);
    }

    @Override
    protected void onStart() {
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onStart", false);
    }

    /**
     * Installs a chrome client whose default video poster is a 1x1 ALPHA_8 bitmap, so a video
     * without a poster shows an almost empty frame instead of the WebView default.
     */
    private void setupWebChromeClient() {
        CacheHybridWebView mWebView = getHybridWebView();
        if (mWebView != null) {
            mWebView.setWebChromeClient(new ChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                }
            });
        }
    }

    /**
     * Runs only once: the spinner is attached over rootView and also stored as a tag on webView
     * under search_result_web_loading, so code holding the web view can reach it.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            LoadingSpinAdapter adapter = new LoadingSpinAdapter(this);
            loadingView = LoadingSpinView.attach(rootView, adapter);
            adapter.loadingLayout.setBackgroundColor(ContextCompat.getColor(this, com.apm.applog.R.color.white));
            webView.setTag(R.id.search_result_web_loading, loadingView);
        }
    }

    /**
     * Returns the first match in this order: a non-empty url extra; for ACTION_VIEW, the url query
     * parameter of the intent data; the inputUrl of a serialized HybridParamsInfo. Never returns
     * null: "" means none was found. Example: an ACTION_VIEW intent with no url extra and data
     * carrying url=page returns "page".
     */
    public String getInputUrl() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // 支持scheme跳转
        if (TextUtils.equals(Intent.ACTION_VIEW, action)) {
            if (intent.getData() != null) {
                String path = intent.getData().getQueryParameter("url");
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
        }

        if (intent.hasExtra("HybridParamsInfo")) {
            // Reading or casting the serialized extra can throw; the failure is reported and the
            // method falls through to the empty string.
            try {
                BaseHybridParamsInfo info = (BaseHybridParamsInfo) intent.getSerializableExtra("HybridParamsInfo");
                if (info != null && !TextUtils.isEmpty(info.inputUrl)) {
                    return info.inputUrl;
                }
            } catch (Exception e) {
                ErrorReporter.report("zybWebActivity#getInputUrl", e);
            }
        }

        return "";
    }

    public void showLoading() {
        if (loadingView != null) {
            // show takes varargs, and the empty array passes no arguments.
            loadingView.show(new Object[0]);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Creates the WeakHandler. The header built here gets a full-width, 100 dp tall layout, but
     * this method attaches it to no view.
     */
    private void initRefreshHeader() {
        handler = new WeakHandler(this);
        HybridRefreshHeader header = new HybridRefreshHeader(this);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(100.0F)));
    }

    @Override
    protected CacheHybridWebView createWebView() {

        // Reuses a web view already in the layout under hybrid_web. Otherwise it builds one with
        // the kernel chosen by isX5Kit and adds it to webview_root_layout if that view exists.
        CacheHybridWebView webView = findViewById(R.id.hybrid_web);
        if (webView == null) {
            // 初始化内核
            if (hybridParamsInfo.isX5Kit) {
                webView = new CacheHybridWebView(this, true);
            } else {
                webView = new CacheHybridWebView(this, false);
            }
            ViewGroup webViewRootLayout = findViewById(R.id.webview_root_layout);
            if (webViewRootLayout != null) {
                webViewRootLayout.addView(webView);
            }
        }
        // The JavaScript interfaces are added only from API 17, the level from which only
        // annotated methods are exposed to page scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getWebSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");
            // AdjustBridge is registered against the underlying web view and its default instance
            // is exposed to page JavaScript under the name AdjustBridge, next to
            // AnalyticsWebInterface.
            AdjustBridge.registerAndGetInstance(getApplication(), webView.getWebView());
            AdjustBridge.getDefaultInstance().setApplicationContext(BaseApplication.getApplication());
            webView.addJavascriptInterface(AdjustBridge.getDefaultInstance(), "AdjustBridge");
        } else {
            Log.w("BaseCacheHybridActivity", "Not adding JavaScriptInterface, API Version: " + Build.VERSION.SDK_INT);
        }
        return webView;
    }

    @Override
    protected void onResume() {
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onResume", true);
        super.onResume();
        // Points AdjustBridge at this activity's web view on every resume, so after coming back
        // from another page the bridge talks to this one.
        AdjustBridge.setWebView(webView.getWebView());
        // Restores the keyboard state on return: shown if the web view still has focus, hidden
        // otherwise.
        if (webView.isFocused()) {
            KeyboardUtils.showKeyboard(this);
        } else {
            KeyboardUtils.hideKeyboard(this);
        }
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onResume", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected PageLoader createPageLoader() {
        // Factories the base class calls to get its loader, params type and URL processor.
        // ZybHybridParamsInfo is the type that the casts in initTitleBar expect.
        return new WebPageLoader();
    }

    @Override
    protected BaseHybridParamsInfo createParamsInfo() {
        return new ZybHybridParamsInfo();
    }

    @Override
    protected UrlProcessor createUrlProcessor() {
        return new UrlParamAppender();
    }

    @Override
    protected PresenterRegistry createPresenterRegistry() {
        // Supplies the presenters: a TimerPresenter for timing, HybridCallbackAdapter for export,
        // and NetworkErrorView for list state.
        return new PresenterManager() {

            @Override
            protected TimerController createTimerPresenter() {
                return new TimerPresenter();
            }

            @Override
            protected ExportPresenter createExportPresenter() {
                return new HybridCallbackAdapter();
            }

            @Override
            protected ListStateController createListPresenter() {
                return new NetworkErrorView();
            }
        };
    }

    @Override
    protected LoadTrackingWebClient createWebClient() {
        // On every page start the native title bar is hidden, the visibility hook runs and the
        // spinner may appear. On finish, a running pull refresh is closed before the spinner is
        // handled.
        return new LoadTrackingWebClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setTitleBarVisible(false);
                onTitleBarVisibilityChanged(true);
                handlePageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // finishRefresh runs only while refreshing, so an ordinary load leaves the refresh
                // header alone.
                if (getRefreshLayout().isRefreshing()) {
                    getRefreshLayout().finishRefresh();
                }
                handlePageFinished(view, url);
            }
        };
    }

    /**
     * Empty hook for subclasses, called on each page start.
     */
    protected void onTitleBarVisibilityChanged(boolean visible) {

    }

    protected void setTitleBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space.
        getTitleBarView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void handlePageStarted(WebView view, String url, Bitmap favicon) {
        // In loadingMode "show" or "auto" the spinner appears on each page start; any other mode
        // leaves it as it is. loadingMode must be non-null, since equals is called on it.
        if (getHybridParamsInfo().loadingMode.equals("show")
                || getHybridParamsInfo().loadingMode.equals("auto")) {
            showLoading();
        }
    }

    protected void handlePageFinished(WebView view, String url) {
        // In "auto" mode the spinner hides at once. In every mode, a hide is also posted 5000 ms
        // later on the spinner view. Example: in "show" mode, nothing else in this class hides the
        // spinner, so it goes away 5 s after the page finishes.
        if (getHybridParamsInfo().loadingMode.equals("auto")) {
            hideLoading();
        }
        if (loadingView != null) {
            // hide the loading view after 5 seconds in any case
            loadingView.postDelayed(this::hideLoadingLater, 5000);
        }
    }

    /**
     * Target of the delayed post, so the post needs no Runnable of its own.
     */
    private void hideLoadingLater() {
        hideLoading();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // "auto" mode also hides on the base class's load-finished signal, so the spinner goes
        // away on whichever of this or onPageFinished comes first.
        if (getHybridParamsInfo().loadingMode.equals("auto")) {
            hideLoading();
        }
    }

    /**
     * Message what 0 runs onPullRefresh. What 1 runs onPullRefreshTimeout, which shows a toast and
     * then refreshes anyway. Other values are ignored.
     */
    static class WeakHandler extends Handler {
        WeakReference<HyWebActivity> activityRef;

        public WeakHandler(HyWebActivity activity) {
            activityRef = new WeakReference<HyWebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            HyWebActivity activity = activityRef.get();

            switch (msg.what) {
                case 0:
                    activity.onPullRefresh();
                    break;
                case 1:
                    activity.onPullRefreshTimeout();
            }
        }
    }

    /**
     * Empty hook that subclasses override to reload on pull refresh.
     */
    public void onPullRefresh() {

    }

    private void onPullRefreshTimeout() {
        ActivityDialog.showToast(getString(R.string.pull_refresh_time_out_toast));
        onPullRefresh();
    }

    /**
     * Custom title bar icons; each is set only when its image decodes, and a later config creates
     * new views for them.
     */
    protected ImageView firstIconView;
    protected ImageView secondIconView;
    /**
     * Container for the right-side custom text and icons. It is looked up in initTitleBar and
     * emptied at the start of onWindowConfig.
     */
    protected LinearLayout rightLayout;


    @Override
    protected void initTitleBar() {
        // Fixes the bar at 48 and hides the divider, then adds the right-side views in this order:
        // custom text, second icon, first icon. The back image, background, layout, title typeface
        // and title color follow.
        super.initTitleBar();
        titleBar.setTitleBarHeight(48);
        titleBarHolder.getDividerView().setVisibility(View.GONE);
        rightLayout = (LinearLayout) titleBar.findViewById(R.id.right_layout);
        if (hybridParamsInfo != null) {
            addCustomText(hybridParamsInfo.isShowNewShare, ((ZybHybridParamsInfo) hybridParamsInfo).customText, ((ZybHybridParamsInfo) hybridParamsInfo).customTextColor,((ZybHybridParamsInfo) hybridParamsInfo).customTextWeight);

            addSecondIconView(hybridParamsInfo.isShowNewShare, hybridParamsInfo.showCustomBtn, ((ZybHybridParamsInfo) hybridParamsInfo).showCustomBtn2, ((ZybHybridParamsInfo) hybridParamsInfo).customBtnBgImg2);
            addIconView(hybridParamsInfo.isShowNewShare,hybridParamsInfo.showCustomBtn, hybridParamsInfo.customBtnBgImg);
            addBackButton(((ZybHybridParamsInfo) hybridParamsInfo).leftBtnImg);
            setNavBarBgColor(((ZybHybridParamsInfo) hybridParamsInfo).navBarBgColor);
            setNavBarLayout(((ZybHybridParamsInfo) hybridParamsInfo).navBarLayout);
            setTitleTypeface(((ZybHybridParamsInfo) hybridParamsInfo).titleWeight);
            setTitleColor(((ZybHybridParamsInfo) hybridParamsInfo).titleColor);
        }
    }

    private void setTitleTypeface(int titleWeight) {
        TextView titleTextView = titleBar.getTitleTextView();
        // Weights 0 and 2 give a normal title and 1 gives bold; any other value keeps the current
        // typeface.
        switch (titleWeight) {
            case 0:
            case 2:
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            default:
                break;
        }
    }

    private void setTitleColor(String titleColor) {
        // Accepts a color with or without '#': "ff0000" becomes "#ff0000". Color.parseColor throws
        // on a string it cannot read; that is caught, so the title color stays unchanged.
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                if (titleColor.charAt(0) != '#') {
                    titleColor = "#" + titleColor;
                }
                    titleBar.getTitleTextView().setTextColor(Color.parseColor(titleColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addIconView(boolean newShare, int showCustomBtn, String customBtnBgImg) {
        // The icon appears only when showCustomBtn is 1 and the image string is non-empty. If
        // decoding gives a null bitmap, nothing is added.
        if (showCustomBtn == 1 && !TextUtils.isEmpty(customBtnBgImg)) {
            customBtnBgImg = Base64Utils.afterComma(customBtnBgImg);
            Bitmap bitmap = Base64Utils.decodeBitmap(customBtnBgImg);
            if (bitmap != null) {
                firstIconView = new ImageView(this);
                firstIconView.setImageBitmap(bitmap);
                // While pressed the icon is drawn at alpha 178 of 255, about 70%, and it returns
                // to 255 on up or cancel. The click fires only on ACTION_UP. Returning true
                // consumes every event, so no separate click listener runs.
                firstIconView.setOnTouchListener((view, motionEvent) -> {
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            firstIconView.setImageAlpha(178);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            firstIconView.setImageAlpha(255);
                            break;
                        case MotionEvent.ACTION_UP:
                            firstIconView.setImageAlpha(255);

                            onNavCustomBtnClick();
                            break;
                        default:
                            break;
                    }
                    return true;
                });

                // -2 is WRAP_CONTENT. When the share flag is set, the icon uses the fixed title
                // bar icon dimensions instead.
                int width = -2;
                int height = -2;
                if (newShare) {
                    width = (int) getResources().getDimension(R.dimen.common_ui_titlebar_icon_width);
                    height = (int) getResources().getDimension(R.dimen.common_ui_titlebar_icon_heigh);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // 8 dp to the right of the first icon; the second icon uses 16 dp and the custom
                // text 13 dp.
                layoutParams.setMargins(0, 0, DisplayUtils.dp2px(8.0F), 0);
                firstIconView.setLayoutParams(layoutParams);
                rightLayout.addView(firstIconView);

            }
        }
    }
    private void addSecondIconView(boolean newShare, int showCustomBtn1, int showCustomBtn2, String customBtnBgImg2) {
        // Both flags must be 1, so a second button never appears without the first flag. Example:
        // showCustomBtn 0 with showCustomBtn2 1 adds nothing.
        if (showCustomBtn1 == 1 && showCustomBtn2 == 1 && !TextUtils.isEmpty(customBtnBgImg2)) {
            customBtnBgImg2 = Base64Utils.afterComma(customBtnBgImg2);
            Bitmap bitmap = Base64Utils.decodeBitmap(customBtnBgImg2);
            if (bitmap != null) {
                secondIconView = new ImageView(this);
                secondIconView.setImageBitmap(bitmap);
                secondIconView.setOnTouchListener((view, motionEvent) -> {
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            secondIconView.setImageAlpha(178);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            secondIconView.setImageAlpha(255);
                            break;
                        case MotionEvent.ACTION_UP:
                            secondIconView.setImageAlpha(255);

                            onNavCustomBtn2Click();
                            break;
                        default:
                            break;
                    }
                    return true;
                });

                int width = -2;
                int height = -2;
                if (newShare) {
                    width = (int) getResources().getDimension(R.dimen.common_ui_titlebar_icon_width);
                    height = (int) getResources().getDimension(R.dimen.common_ui_titlebar_icon_heigh);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.setMargins(0, 0, DisplayUtils.dp2px(16.0F), 0);
                secondIconView.setLayoutParams(layoutParams);
                rightLayout.addView(secondIconView);

            }
        }
    }

    private void addCustomText(boolean isShowNewShare, String str, String textColor,int textWeight) {
        // Adds a 16 sp centered text button. Its color may be given with or without '#'. Weight 0
        // or 2 is normal and 1 is bold. It fires on ACTION_UP and, unlike the icons, gives no
        // pressed feedback.
        if (!TextUtils.isEmpty(str)) {
            TextView textView = new TextView(this);
            textView.setTextSize(16);
            textView.setText(str);
            if (!TextUtils.isEmpty(textColor)) {
                try {
                    textView.setTextColor(Color.parseColor(textColor.charAt(0) != '#' ? "#" + textColor : textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setGravity(Gravity.CENTER);

            switch (textWeight) {
                case 0:
                case 2:
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }

            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        onNavCustomTextClick();
                    }
                    return true;
                }
            });
            int width = -2;
            int height = -2;
            if (isShowNewShare) {
                width = (int) getResources().getDimension(R.dimen.common_ui_titlebar_icon_width);
                height = (int) getResources().getDimension(R.dimen.common_ui_titlebar_icon_heigh);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, DisplayUtils.dp2px(13.0F), 0);
            textView.setLayoutParams(layoutParams);
            rightLayout.addView(textView);
        }
    }

    /**
     * An empty string keeps the current back button. When the image decodes, the left button takes
     * it, dims while pressed, and calls onBackPressed on ACTION_UP.
     */
    private void addBackButton(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        str = Base64Utils.afterComma(str);
        Bitmap bitmap = Base64Utils.decodeBitmap(str);
        if (bitmap != null) {
            ImageButton backButton = titleBar.getLeftButton();
            backButton.setImageBitmap(bitmap);
            backButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            backButton.setImageAlpha(178);
                            break;
                        case MotionEvent.ACTION_CANCEL:

                            backButton.setImageAlpha(255);
                            break;
                        case MotionEvent.ACTION_UP:
                            backButton.setImageAlpha(255);

                            onBackPressed();
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    private void setNavBarLayout(int navBarLayout) {
        View navBarView = titleBar;
        // Value 1 overlays the bar on the content by moving it into the content_view FrameLayout
        // at full width and wrap height. Any other value puts it back as the first child of
        // mainLayout. It is removed from its current parent first, because a view that has a
        // parent cannot be added again.
        if (navBarLayout == 1) {
            if (navBarView.getParent() != null) {
                ViewUtils.removeFromParent(navBarView);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            navBarView.setLayoutParams(layoutParams);
            FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.content_view);
            contentView.addView(navBarView);
        } else {
            if (navBarView.getParent() != null) {
                ViewUtils.removeFromParent(navBarView);
            }
            mainLayout.addView(navBarView, 0);
        }
    }

    private void setNavBarBgColor(String navBarBgColor) {
        // Same '#' rule as the title color. An unparseable color is caught and leaves the
        // background unchanged.
        if (!TextUtils.isEmpty(navBarBgColor)) {
            if (navBarBgColor.charAt(0) != '#') {
                navBarBgColor = "#" + navBarBgColor;
            }
            try {
                titleBar.setBackgroundColor(Color.parseColor(navBarBgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWindowConfig(final CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.ReturnCallback callback) {
        // Applies a config the page sends after loading. The right side is rebuilt from scratch in
        // this order: text, first icon, second icon. The share-size flag comes from showShareBtn
        // == 1. An empty back image or background keeps the old one. Layout, weight and title
        // color are always applied again, so a titleWeight of 0 turns a bold title back to normal.
        super.onWindowConfig(windowConfigBean, callback);
        rightLayout.removeAllViews();
        if (!TextUtils.isEmpty(windowConfigBean.customText)) {
            addCustomText(windowConfigBean.showShareBtn == 1, windowConfigBean.customText, windowConfigBean.customTextColor, windowConfigBean.customTextWeight);
        }
        if (windowConfigBean.showCustomBtn == 1) {
            addIconView(windowConfigBean.showShareBtn == 1, windowConfigBean.showCustomBtn, windowConfigBean.customBtnBgImg);
        }
        if (windowConfigBean.showCustomBtn2 == 1) {
            addSecondIconView(windowConfigBean.showShareBtn == 1, windowConfigBean.showCustomBtn, windowConfigBean.showCustomBtn2, windowConfigBean.customBtnBgImg2);
        }
        if (!TextUtils.isEmpty(windowConfigBean.leftBtnImg)) {
            addBackButton(windowConfigBean.leftBtnImg);
        }
        if (!TextUtils.isEmpty(windowConfigBean.navBarBgColor)) {
            setNavBarBgColor(windowConfigBean.navBarBgColor);
        }
        setNavBarLayout(windowConfigBean.navBarLayout);
        setTitleTypeface(windowConfigBean.titleWeight);
        setTitleColor(windowConfigBean.titleColor);
    }

    public View getTitleBarView() {
        // The holder's bar view, which setTitleBarVisible shows and hides.
        return titleBarHolder.getTitleBarView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hybrid_layout;
    }

    @Override
    public void trimMemory(int level) {
        // Level 0 gets the base handling; any other level only trims the shared WebViewCache.
        if (level == 0) {
            super.trimMemory(level);
            return;
        }
        WebViewCache.getInstance().trimCache(level);
    }

    @Override
    protected boolean useSwipeBack() {
        return false;
    }

    /**
     * Overridden empty, so the base class's window setup is skipped for this activity.
     */
    @Override
    protected void initWindow() {
    }


    @Override
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    @Override
    protected void onDestroy() {
        // Removes the observer and stops the popup. If the web view is still held, it is detached
        // from its parent, emptied and destroyed. After saveState webView is null and this step is
        // skipped.
        super.onDestroy();
        getLifecycle().removeObserver(containerObserver);
        keyboardPopup.destroy();
        if (webView != null) {
            ViewUtils.removeFromParent(webView);
            webView.removeAllViews();
            webView.destroyWebView();
        }
    }


    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        ActivityAgent.onTrace("com.quatanix.app.HyWebActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    protected void onNavCustomBtnClick() {
        // Forwards a tap on the custom button to the page as an event with an empty payload.
        if (webView != null) {
            webView.sendEvent("onNavCustomBtn", "");
        }
    }

   protected void onNavCustomBtn2Click() {
        if (webView != null) {
            webView.sendEvent("onNavCustomBtn2", "");
        }
    }

    protected void onNavCustomTextClick() {
        if (webView != null) {
            webView.sendEvent("onNavCustomText", "");
        }
    }
    @Override
    public void finish() {
        // When the params ask to stayApp, IndexActivity is not alive and this is the only tracked
        // activity, IndexActivity is started in a new task before finishing. Closing the last page
        // then lands on the index instead of leaving the app.
        if (pageDelegate != null && pageDelegate.getParamsInfo()!=null && pageDelegate.getParamsInfo().stayApp && !IndexActivity.isActivityAlive
                &&ActivityLifecycleTracker.getActivityCount() == 1){
                Intent i = IndexActivity.createNewTaskIntent(this);
                startActivity(i);
        }
        super.finish();


    }

    @Override
    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // An IllegalStateException from the base back handling is printed and ignored, so the
        // activity stays open instead of crashing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The app came back to the foreground or went to the background: the page hears of it.
     */
    public void onAppResumed() {
        onApplicationForeground();
    }

    /**
     * Counterpart of onAppResumed; forwards to onApplicationBackground.
     */
    public void onAppStopped() {
        onApplicationBackground();
    }

    @Override
    public void saveState(WebViewBundle outState) {
        if (webView != null && outState != null) {
            outState.mUrl = webView.getUrl();
            webView.showSystemKitBanner();
            ViewGroup webViewRootLayout = findViewById(R.id.webview_root_layout);
            if (webViewRootLayout != null) {
                webViewRootLayout.removeAllViews();
            }
            webView = null;
        }
    }

    @Override
    public void restoreState(WebViewBundle inState) {
        initWebViewActions();
    }

    @Override
    protected void initWebViewActions() {
        super.initWebViewActions();
        // Routes every page action through handleWebCall before it reaches the web view's own
        // dispatch.
        webView.setActionInterceptor((action, data, callback) -> handleWebCall(action, data, callback));
    }


    /**
     * For core_openUrl the pageKey is checked, and for core_openWindow the pageUrl. A chat page
     * opens in AudioRecordWebActivity and anything else in HyWebActivity. The class name is set on
     * the helper before the action is dispatched unchanged. optString gives "" for a missing key,
     * which isChatPage rejects, so the window then opens in HyWebActivity.
     */
    private void handleWebCall(String action, JSONObject body, HybridWebView.ReturnCallback callback) {
        if (Objects.equals(action, "core_openUrl")) {
            String pageKey = body.optString("pageKey");
            if (isChatPage(pageKey)) {
                getHybridHelper().setOpenWindowClassName(AudioRecordWebActivity.class.getCanonicalName());
            } else {
                getHybridHelper().setOpenWindowClassName(HyWebActivity.class.getCanonicalName());
            }
        } else if (Objects.equals(action, "core_openWindow")) {
            String pageUrl = body.optString("pageUrl");
            if (isChatPage(pageUrl)) {
                getHybridHelper().setOpenWindowClassName(AudioRecordWebActivity.class.getCanonicalName());
            } else {
                getHybridHelper().setOpenWindowClassName(HyWebActivity.class.getCanonicalName());
            }
        }
        webView.dispatchAction(action, body, callback);
    }

    private static boolean isChatPage(String url) {
        return url.startsWith("zyb://polyspeak/page/chat/index")
                || url.contains("chat/index")
                || url.startsWith("zyb://polyspeak/spoken/chat/index")
                || url.contains("spoken/index");
    }

    @Override
    public CacheHybridWebView getWebView() {
        // Null after saveState until the web view is assigned again.
        return webView;
    }

    @Override
    public void release() {
        // Releasing the host finishes the activity, which passes through the stayApp check in
        // finish.
        finish();
    }

    @Override
    public String getUrl() {
        // Returns the source_router page parameter, cast to String, as the host URL.
        String url = (String) getPageParam("source_router");
        String scheme = "scheme";
        if (TextUtils.isEmpty(scheme)) {
            url = "";
        }
        return url;
    }

    @Override
    public void onRetry() {
        // Reloads the launch URL resolved by getInputUrl, not the page that failed.
        getHybridHelper().loadUrl(getInputUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 10103 and 10104 are forwarded, and only while shareListener is set.
        // Any Throwable from the SDK is printed, so a failing share callback does not crash the
        // activity.
        super.onActivityResult(requestCode, resultCode, data);
        // forward Tencent share results to the listener
        if (requestCode == 10103
                || requestCode == 10104) {
            if (shareListener != null) {
                try {
                    Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
