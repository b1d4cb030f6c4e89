/*
 * Presents a platform android.webkit.WebView as a FrameLayout. Each instance builds one inner kit
 * view, makes it the only child at first with both sizes MATCH_PARENT, and forwards most public
 * calls straight to it. Scroll, touch and invalidate events on the inner view go through a
 * ViewEventHandler from the overridable createTouchHandler. The default ViewEventForwarder calls
 * back into the inner view's super methods, so platform behavior is kept unless a subclass swaps
 * the handler. Project client objects are wrapped in proxy adapters before reaching the inner
 * view, and the scroll metrics the frame reports are read from the inner view by reflection.
 */
package com.syronix.common.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.config.AppFlags;
import com.baidu.homework.common.log.Logger;
import com.syronix.common.web.utils.ReflectionHelper;
import com.syronix.common.web.proxy.SystemWebChromeClientProxy;
import com.syronix.common.web.proxy.WebViewClientProxy;
import com.syronix.webview.R;

import java.lang.reflect.Method;
import java.util.Map;

public class WebView extends FrameLayout {
    // Start : interfaces

    @Deprecated
    public interface WebPictureListener extends android.webkit.WebView.PictureListener {
    }

    /**
     * Like the deprecated picture listener above, this only renames a platform listener so it can
     * be handed to kitView unchanged.
     */
    public interface WebFindListener extends android.webkit.WebView.FindListener {
    }

    // End : interfaces

    private static int instanceCounter;

    /**
     * Constructor context, kept for building the debug banner and reading its strings.
     */
    private Context context;

    /**
     * Inner platform view, assigned a new instance in initWebView; every delegating method below
     * relies on it being set.
     */
    private KitWebView kitView;
    /**
     * Sequence number from the static counter: the first instance created gets 0, the next gets 1,
     * and so on.
     */
    private int instanceId;
    /**
     * Handler installed on kitView, holding the same object that createTouchHandler returned.
     */
    private ViewEventHandler touchHandler;
    /**
     * Reset to false in initWebView; showSystemKitBanner reads it to decide on text.
     */
    protected boolean usingSystemKit;//当前实例是否 使用系统kit

    /**
     * 包含Webview实例
     */
    public class WebViewHolder {
        /**
         * Both accessors lock the holder, so a reference set on one thread is seen by a later get
         * on another; the holder needs an enclosing WebView to be created.
         */
        private WebView webView;

        public synchronized void setWebView(WebView webView) {
            this.webView = webView;
        }

        public synchronized WebView getWebView() {
            return webView;
        }
    }

    //构造函数
    public WebView(Context context) {
        super(context);
        // With no attributes, the kit flag comes straight from KitConfig.
        init(context, KitConfig.isX5Kit());
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation path: an isX5Kit attribute, if present, overrides the KitConfig default.
        init(context, readX5KitAttr(context, attrs));
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, readX5KitAttr(context, attrs));
    }

    public WebView(Context context, boolean useX5KitPara) {
        super(context);
        init(context, useX5KitPara);
    }

    /**
     * Falls back to KitConfig.isX5Kit() when attrs is null, when no styled array comes back, or
     * when the attribute is absent; inflated with isX5Kit false while KitConfig is true, it
     * returns false.
     */
    private boolean readX5KitAttr(Context context, AttributeSet attrs) {
        boolean useX5Kit = KitConfig.isX5Kit();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebView);
            if (typedArray != null) {
                useX5Kit = typedArray.getBoolean(R.styleable.WebView_isX5Kit, KitConfig.isX5Kit());
                // The array must be recycled after its last read, as the platform requires for
                // TypedArray.
                typedArray.recycle();
            }
        }
        return useX5Kit;
    }

    private void init(Context context, boolean useX5Kit) {
        initWebView(context, useX5Kit, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    //初始化WebView实例
    private void initWebView(Context context, boolean useX5Kit, int width, int height) {
        this.context = context;
        // Post-increment: this instance takes the current count, and the counter moves one ahead
        // for the next.
        this.instanceId = instanceCounter++;
        this.usingSystemKit = false;

        LayoutParams layoutParam = new LayoutParams(
                new ViewGroup.LayoutParams(width, height));

        // Built with the frame's own context, which is the one passed to the constructor.
        kitView = new KitWebView(getContext());

        // Clears any existing children so the kit view starts as the only child; running this
        // again replaces views rather than stacking them.
        removeAllViews();
        addView(kitView, layoutParam);

        // In debug mode the banner is added after the kit view, so FrameLayout draws it on top.
        if (AppFlags.isDebugMode()) {
            showSystemKitBanner();
        }

        // createTouchHandler is called from the constructor, so a subclass override runs before
        // that subclass's field initializers and must not rely on them.
        this.touchHandler = createTouchHandler();
        kitView.setEventHandler(this.touchHandler);
    }

    //创建自定义ViewEventHandler
    protected ViewEventHandler createTouchHandler() {
        // Default handler that keeps the platform's scroll and touch behavior; subclasses may
        // return their own instead.
        return new ViewEventForwarder();
    }

    /**
     * 内部KitWebView类，用于实现触摸事件过滤或者其他
     */
    private class KitWebView extends android.webkit.WebView {
        /**
         * Null until setEventHandler runs. Every override checks it and, on null, falls back to
         * the platform method directly.
         */
        private ViewEventHandler eventHandler;

        public KitWebView(Context context) {
            super(context);
        }

        public void setEventHandler(ViewEventHandler eventHandler) {
            this.eventHandler = eventHandler;
        }

        @Override
        public void invalidate() {
            // The platform invalidation runs first; the handler is only notified afterwards and
            // cannot stop it.
            super.invalidate();
            if (eventHandler != null) {
                eventHandler.onInvalidate();
            }
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // With a handler, the platform method is not called here; the handler must call
            // superOnScrollChanged for normal behavior. Without one, both the platform method and
            // the outer frame's onScrollChanged run.
            if (eventHandler != null) {
                eventHandler.onScrollChanged2(l, t, oldl, oldt, this);
            } else {
                super.onScrollChanged(l, t, oldl, oldt);
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        }

        /**
         * This and the other super* methods give handlers a way to reach the platform code that
         * the overrides skip.
         */
        public void superOnScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public void computeScroll() {
            if (eventHandler != null) {
                eventHandler.onComputeScroll(this);
            } else {
                super.computeScroll();
            }
        }

        public void superComputeScroll() {
            super.computeScroll();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Takes focus on any touch, before either the handler or the platform sees the event.
            if (!this.hasFocus()) {
                this.requestFocus();
            }

            if (eventHandler != null) {
                return eventHandler.onTouchEvent2(event, this);
            }

            // Platform exceptions are printed and reported as not handled (false) rather than
            // thrown.
            try {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        public boolean superOnTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        @Override
        public void setOverScrollMode(int mode) {
            // Any Throwable from the platform call is printed and swallowed.
            try {
                super.setOverScrollMode(mode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            if (eventHandler != null) {
                // The handler's result replaces the platform's; the platform runs only if the
                // handler calls superOverScrollBy.
                return eventHandler.onOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, this);
            }

            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        public boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            // Returns early, so the platform method runs only through the handler or when no
            // handler is set.
            if (eventHandler != null) {
                eventHandler.onOverScrolled2(scrollX, scrollY, clampedX, clampedY, this);
                return;
            }
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        public void superOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (eventHandler != null) {
                // Dispatch is handed over entirely; the platform dispatch, and with it the other
                // touch hooks, runs only if the handler calls superDispatchTouchEvent.
                return eventHandler.onDispatchTouchEvent(event, this);
            }
            return super.dispatchTouchEvent(event);
        }

        public boolean superDispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (eventHandler != null) {
                return eventHandler.onInterceptTouchEvent2(event, this);
            }
            return super.onInterceptTouchEvent(event);
        }

        public boolean superOnInterceptTouchEvent(MotionEvent event) {
            return super.onInterceptTouchEvent(event);
        }
    }

    //显示SystemKit横幅
    public void showSystemKitBanner() {
        // Each call adds a new TextView with a #0000ff background, at wrap-content size, on top of
        // the kit view; earlier banners are not removed. Tapping a banner sets it to GONE but
        // leaves it as a child.
        final Logger logger = Logger.forTag("WebView");

        final TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.parseColor("#0000ff"));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setVisibility(View.GONE);
            }
        });

        // The log line and the text are set only while usingSystemKit is false; otherwise the
        // banner gets no text.
        if (!usingSystemKit) {
            //从x5切换到系统内核成功
            logger.info(context.getString(R.string.webview_load_system_kit_succ));
            textView.setText(R.string.webview_system_kit_text);
        }

        this.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected boolean isUsingSystemKit() {
        return usingSystemKit;
    }

    /**
     * Gives direct access to the inner platform view, which CookieHelper uses for third-party
     * cookies; setting clients directly on it would replace the proxies installed here.
     */
    public android.webkit.WebView getWebView() {
        return this.kitView;
    }

    public int getInstanceId() {
        return this.instanceId;
    }

    @Deprecated
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        kitView.setHorizontalScrollbarOverlay(overlay);
    }

    @Deprecated
    public void setVerticalScrollbarOverlay(boolean overlay) {
        kitView.setVerticalScrollbarOverlay(overlay);
    }

    @Deprecated
    public void setCertificate(SslCertificate certificate) {

        kitView.setCertificate(certificate);
    }

    @Deprecated
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {

        kitView.setHttpAuthUsernamePassword(host, realm,
                username, password);

    }

    /**
     * Destroys only the inner view; the frame stays in place, and later delegating calls reach a
     * destroyed view.
     */
    public void destroyWebView() {
        kitView.destroy();
    }

    public void setNetworkAvailable(boolean networkAvailable) {

        kitView.setNetworkAvailable(networkAvailable);

    }

    public void loadUrl(String url, Map<String, String> headers) {

        kitView.loadUrl(url, headers);

    }

    public void loadUrl(String url) {

        kitView.loadUrl(url);

    }

    public void postUrl(String url, byte[] postData) {

        kitView.postUrl(url, postData);

    }

    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {

        kitView.loadDataWithBaseURL(baseUrl, data,
                mimeType, encoding, historyUrl);

    }

    /**
     * Below API 19 nothing runs and resultCallback is never called, so callers must not wait on
     * it.
     */
    public void evaluateJavascript(String script, ResultCallback<String> resultCallback) {
        if (Build.VERSION.SDK_INT >= 19) {
            kitView.evaluateJavascript(script, resultCallback);
        }
    }

    public void stopLoading() {
        kitView.stopLoading();
    }

    public void reload() {
        kitView.reload();
    }

    public boolean canGoBack() {
        return kitView.canGoBack();
    }

    public void goBack() {
        kitView.goBack();
    }

    public void setInitialScale(int scaleInPercent) {

        kitView.setInitialScale(scaleInPercent);

    }

    public String getUrl() {
        return kitView.getUrl();
    }

    public String getTitle() {
        return kitView.getTitle();
    }

    /**
     * pause and resume map to the inner view's onPause and onResume.
     */
    public void pause() {
        kitView.onPause();
    }

    public void resume() {
        kitView.onResume();
    }

    public void clearNavigationHistory() {

        kitView.clearHistory();

    }

    public HistoryList getBackForwardList() {

        // Returns null when the platform copy is null, through HistoryList.wrap; otherwise it
        // wraps a copy of the list taken at this moment.
        return HistoryList.wrap(kitView.copyBackForwardList());

    }

    public void setFindListener(WebFindListener listener) {

        kitView.setFindListener(listener);

    }

    /**
     * Kept so that getWebViewClient returns the caller's object, not the proxy given to kitView.
     */
    private WebClient webViewClient;

    public void setWebViewClient(WebClient client) {
        webViewClient = client;
        // Null clears the inner view's client; otherwise the inner view gets a WebViewClientProxy
        // built from this frame and the client.
        kitView.setWebViewClient(client == null ? null : new WebViewClientProxy(this, client));
    }

    public WebClient getWebViewClient() {
        return this.webViewClient;
    }

    public void setDownloadListener(WebDownloadListener listener) {

        kitView.setDownloadListener(listener);

    }

    private ChromeClient webChromeClient;

    public void setWebChromeClient(ChromeClient client) {
        webChromeClient = client;
        // Same pattern as setWebViewClient, with SystemWebChromeClientProxy; the caller's object
        // is kept in webChromeClient.
        kitView.setWebChromeClient(client == null ? null : new SystemWebChromeClientProxy(this, client));
    }

    @Deprecated
    public void setPictureListener(WebPictureListener listener) {
        kitView.setPictureListener(listener);
    }

    public void addJavascriptInterface(Object object, String name) {

        kitView.addJavascriptInterface(object, name);

    }

    public void removeJavascriptInterface(String name) {
        kitView.removeJavascriptInterface(name);
    }

    private WebSettings webSettings = null;

    public WebSettings getWebSettings() {
        // Built around kitView.getSettings() on the first request and cached, so every caller
        // shares one wrapper.
        if (webSettings == null) {
            webSettings = new WebSettings(kitView.getSettings());
        }
        return webSettings;
    }

    /**
     * 用于开发内置浏览器过程中DEBUG(或者release也行)如果需要debug内置浏览器首先必须手动调用此方法打开远程调试开关

     * @param enabled Whether to enable web contents debugging.
     * remember: 调试结束请手动关闭测试功能
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        // Below API 19 this does nothing. Otherwise the method is looked up on
        // android.webkit.WebView by name and invoked statically with a null receiver, so the
        // switch applies to every platform web view in the process. Lookup or invoke failures are
        // printed and ignored.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> systemWebViewClass = Class.forName("android.webkit.WebView");
                Method setWebContentsDebuggingEnabled = systemWebViewClass.getDeclaredMethod("setWebContentsDebuggingEnabled", boolean.class);
                if (setWebContentsDebuggingEnabled != null) {
                    setWebContentsDebuggingEnabled.setAccessible(true);
                    setWebContentsDebuggingEnabled.invoke(null, enabled);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled, boolean useX5Kit) {
        // Same API check, lookup and static invoke as the one-argument form.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> systemWebViewClass = Class.forName("android.webkit.WebView");
                Method setWebContentsDebuggingEnabled = systemWebViewClass.getDeclaredMethod("setWebContentsDebuggingEnabled", boolean.class);
                if (setWebContentsDebuggingEnabled != null) {
                    setWebContentsDebuggingEnabled.setAccessible(true);
                    setWebContentsDebuggingEnabled.invoke(null, enabled);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setRendererPriorityPolicy(int rendererRequestedPriority,
                                          boolean waivedWhenNotVisible) {
        // Below API 26 the request is dropped without notice.
        if (Build.VERSION.SDK_INT >= 26) {
            kitView.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible);
        }
    }


    @Override
    public void setScrollBarStyle(int style) {
        // Sets the style on the inner view only; the frame's own scrollbar style is not changed.
        kitView.setScrollBarStyle(style);
    }

    @Override
    public int computeHorizontalScrollRange() {
        try {
            // The compute* methods are protected on View, and kitView is not an instance of this
            // class, so Java access rules leave a reflective call as the way in;
            // ReflectionHelper.findMethod locates the method and setAccessible opens it.
            Method computeHorizontalScrollRange = ReflectionHelper.findMethod(kitView, "computeHorizontalScrollRange");
            computeHorizontalScrollRange.setAccessible(true);
            // The cast unboxes the Integer returned by invoke.
            return (int) computeHorizontalScrollRange.invoke(kitView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 is returned whenever the reflective lookup or call throws, instead of a real range.
        return -1;
    }

    /**
     * Same reflective pattern as computeHorizontalScrollRange, with -1 on failure.
     */
    @Override
    protected int computeHorizontalScrollOffset() {
        try {
            Method computeHorizontalScrollOffset = ReflectionHelper.findMethod(kitView, "computeHorizontalScrollOffset");
            computeHorizontalScrollOffset.setAccessible(true);
            return (int) computeHorizontalScrollOffset.invoke(kitView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Same reflective pattern, reading the inner view's vertical range, with -1 on failure.
     */
    @Override
    public int computeVerticalScrollRange() {
        try {
            Method computeVerticalScrollRange = ReflectionHelper.findMethod(kitView, "computeVerticalScrollRange");
            computeVerticalScrollRange.setAccessible(true);
            return (int) computeVerticalScrollRange.invoke(kitView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Same reflective pattern for the vertical offset, with -1 on failure.
     */
    @Override
    protected int computeVerticalScrollOffset() {
        try {
            Method computeVerticalScrollOffset = ReflectionHelper.findMethod(kitView, "computeVerticalScrollOffset");
            computeVerticalScrollOffset.setAccessible(true);
            return (int) computeVerticalScrollOffset.invoke(kitView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Same reflective pattern for the vertical extent, with -1 on failure.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        try {
            Method computeVerticalScrollExtent = ReflectionHelper.findMethod(kitView, "computeVerticalScrollExtent");
            computeVerticalScrollExtent.setAccessible(true);
            return (int) computeVerticalScrollExtent.invoke(kitView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void computeScroll() {
        // Drives the inner view's computeScroll, which itself goes through the event handler.
        kitView.computeScroll();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors the inner view first and then the frame, so both layers show the same color.
        kitView.setBackgroundColor(color);
        super.setBackgroundColor(color);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        // Hands the request to the inner view, whichever child it came from.
        return kitView.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public int getReservedValue() {
        return 0;
    }

    /**
     * Default handler: each method calls the matching super* method on the outer kitView and
     * ignores its view argument, so behavior matches the platform's. One difference from the
     * no-handler path is that scroll changes are not also passed to the frame's onScrollChanged.
     */
    public class ViewEventForwarder implements ViewEventHandler {
        /**
         * Nothing to do here, since KitWebView.invalidate has already called the platform method
         * before notifying.
         */
        @Override
        public void onInvalidate() {
        }

        @Override
        public void onScrollChanged2(int l, int t, int oldl, int oldt, View scrolledView) {
            kitView.superOnScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public void onOverScrolled2(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View scrolledView) {
            kitView.superOnOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onComputeScroll(View scrolledView) {
            kitView.superComputeScroll();
        }

        @Override
        public boolean onTouchEvent2(MotionEvent event, View touchedView) {
            return kitView.superOnTouchEvent(event);
        }

        @Override
        public boolean onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View scrolledView) {
            return kitView.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public boolean onDispatchTouchEvent(MotionEvent event, View scrolledView) {
            return kitView.superDispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent2(MotionEvent event, View scrolledView) {
            return kitView.superOnInterceptTouchEvent(event);
        }
    }
}
