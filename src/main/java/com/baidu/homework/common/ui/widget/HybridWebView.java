package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.action.HybridActionManager;
import com.syronix.appfactory.activity.web.UrlParamAppender;
import com.syronix.common.web.WebClient;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.PluginHandle;
import com.syronix.hybrid.plugin.call.JSPluginCall;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Web view with the page bridge. The page calls native actions through the JavaScript interface
 * {@value #BRIDGE_NAME}: {@code HybridBridge.call(action, paramsJson, callbackName)}; the reply is
 * given to the page's global function callbackName. Native events reach the page's global
 * {@value #EVENT_RECEIVER} as {"action_type": event, "data": data}. A page reports its status with
 * {@code HybridBridge.pageStatus(status, knowledgePoint, resourceJson)}.
 */
public class HybridWebView extends WebView {

    public static final String BRIDGE_NAME = "HybridBridge";
    public static final String EVENT_RECEIVER = "onNativeEvent";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HybridClient hybridClient = new HybridClient();
    private WebClient pageClient;
    private ActionListener actionInterceptor;
    private final List<ActionListener> actionListeners = new ArrayList<>();
    private final List<WebAction> actions = new ArrayList<>();
    private final List<PluginHandle> pluginHandles = new ArrayList<>();
    private boolean ignoreUnknownProtocol;
    private boolean coreActionEnabled = true;

    public HybridWebView(Context context) {
        super(context);
        initBridge();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBridge();
    }

    public HybridWebView(Context context, boolean useX5Kit) {
        super(context, useX5Kit);
        initBridge();
    }

    private void initBridge() {
        super.setWebViewClient(hybridClient);
        addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
    }

    /**
     * The given client gets every page callback after the bridge has handled it.
     */
    @Override
    public void setWebViewClient(WebClient client) {
        pageClient = client;
    }

    /**
     * The bridge's own client; telling it onPageLoadFinished tells the page's client.
     */
    @Override
    public PageStatusAdapter getWebViewClient() {
        return hybridClient;
    }

    public void setPageStatusListener(PageStatusAdapter listener) {
        pageClient = listener;
    }

    public void setIgnoreUnknownProtocol(boolean ignoreUnknownProtocol) {
        this.ignoreUnknownProtocol = ignoreUnknownProtocol;
    }

    /**
     * Whether "plugin_action" names go to the native plugins (on unless the page turns it off).
     */
    public void setCoreActionEnabled(boolean enabled) {
        this.coreActionEnabled = enabled;
    }

    /**
     * The interceptor gets every call of the page instead of dispatchAction and decides itself.
     */
    public void setActionInterceptor(ActionListener interceptor) {
        this.actionInterceptor = interceptor;
    }

    /**
     * Listeners take over the page's calls from dispatchAction, as the interceptor does.
     */
    public void addActionListener(ActionListener listener) {
        if (listener != null && !actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    /**
     * Runs the call: a native plugin first ("core_openUrl" is action openUrl of plugin core), else
     * the web action of that name, which is DefaultAction for an unknown name.
     */
    public void dispatchAction(String action, JSONObject data, ReturnCallback callback) {
        if (data == null) {
            data = new JSONObject();
        }
        if (coreActionEnabled) {
            Object status = HybridPluginManager.getInstance().invokeAction(
                    JSPluginCall.build(action, data, callback, this), this::addPluginHandle);
            if (status != null) {
                return;
            }
        }
        WebAction webAction = HybridActionManager.getInstance().getWebAction(this, action);
        if (webAction == null) {
            return;
        }
        addAction(webAction);
        try {
            webAction.onAction(getActivity(), data, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            removeAction(webAction);
        }
    }

    /**
     * Keeps an action that waits for an activity result until the result comes.
     */
    public void addAction(WebAction action) {
        if (action != null && action.isNeedOnActiviyResult && !actions.contains(action)) {
            actions.add(action);
        }
    }

    public void removeAction(WebAction action) {
        actions.remove(action);
    }

    /**
     * Keeps a plugin whose running action asked for the next activity result.
     */
    public void addPluginHandle(PluginHandle handle) {
        if (handle != null && handle.shouldOnActivityResult() && !pluginHandles.contains(handle)) {
            pluginHandles.add(handle);
        }
    }

    /**
     * Hands the host's activity result to the waiting actions and plugins, which then wait no more.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        List<WebAction> waiting = new ArrayList<>(actions);
        actions.clear();
        for (WebAction action : waiting) {
            action.onActivityResult(activity, this, requestCode, resultCode, data);
        }
        List<PluginHandle> handles = new ArrayList<>(pluginHandles);
        pluginHandles.clear();
        for (PluginHandle handle : handles) {
            handle.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Runs script in the page, on the main thread.
     */
    public void loadJavaScript(String js) {
        final String script = js.startsWith("javascript:") ? js : "javascript:" + js;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getWebView().loadUrl(script);
        } else {
            mainHandler.post(() -> getWebView().loadUrl(script));
        }
    }

    /**
     * Calls the page's global function with an argument written as JavaScript.
     */
    public void callPageFunction(String function, String argument) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        loadJavaScript("javascript:if(window&&window." + function + "){window." + function + "(" + argument + ")}");
    }

    /**
     * Hands a JSON message to the page's event receiver.
     */
    public void dispatchToPage(String message) {
        callPageFunction(EVENT_RECEIVER, message);
    }

    public void sendEvent(String event, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("action_type", event);
            message.put("data", data == null ? "" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchToPage(message.toString());
    }

    @Override
    public void destroyWebView() {
        actions.clear();
        pluginHandles.clear();
        super.destroyWebView();
    }

    protected Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A page's call, on the main thread; calls of a page that is not the app's own are ignored.
     */
    protected void handlePageCall(String action, String params, String callbackName) {
        if (!isAppPage(getUrl())) {
            return;
        }
        JSONObject data;
        try {
            data = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            data = new JSONObject();
        }
        ReturnCallback callback = new PageFunctionCallback(this, callbackName);
        if (actionInterceptor != null) {
            actionInterceptor.onAction(action, data, callback);
        } else if (!actionListeners.isEmpty()) {
            for (ActionListener listener : new ArrayList<>(actionListeners)) {
                listener.onAction(action, data, callback);
            }
        } else {
            dispatchAction(action, data, callback);
        }
    }

    /**
     * Whether the page is the app's own: a local one (none loaded yet, file:, about:; javascript: is
     * the app's own script in the page), or one that the app hands its session to (UrlParamAppender's
     * hosts and zyb: pages).
     */
    private static boolean isAppPage(String url) {
        String scheme = Uri.parse(url == null ? "" : url).getScheme();
        return scheme == null || "file".equals(scheme) || "about".equals(scheme) || "javascript".equals(scheme)
                || UrlParamAppender.needsRewrite(url);
    }

    /**
     * Whether the bridge takes over loading a URL: a URL that is not for the web view is opened by
     * the app that handles it, or dropped when unknown protocols are ignored.
     */
    protected boolean overrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "data".equals(scheme) || "javascript".equals(scheme)) {
            return false;
        }
        if (!ignoreUnknownProtocol) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * A response for a request of the page, or null to let it go to the network.
     */
    protected WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    /**
     * What the page's script calls; the engine calls it off the main thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void call(final String action, final String params, final String callbackName) {
            mainHandler.post(() -> handlePageCall(action, params, callbackName));
        }

        @JavascriptInterface
        public void pageStatus(final int status, final String knowledgePoint, final String resourceJson) {
            mainHandler.post(() -> hybridClient.onPageStatusChanged(HybridWebView.this, status, knowledgePoint, resourceJson));
        }
    }

    /**
     * Takes the page's calls: the action name, its parameters and the reply callback.
     */
    public interface ActionListener {
        void onAction(String action, JSONObject data, ReturnCallback callback);
    }

    public interface ActionCallback {
        void call(JSONObject result);
    }

    /**
     * The reply to one call of the page.
     */
    public abstract static class ReturnCallback implements ActionCallback {

        @Override
        public abstract void call(JSONObject result);

        /**
         * Replies with a string rather than an object.
         */
        public abstract void call(String result);

        public abstract HybridWebView getWebview();
    }

    /**
     * The reply that the bridge gives each call: it calls the page's function of that name.
     */
    public static class PageFunctionCallback extends ReturnCallback {
        private final HybridWebView webView;
        private final String callbackName;

        public PageFunctionCallback(HybridWebView webView, String callbackName) {
            this.webView = webView;
            this.callbackName = callbackName;
        }

        @Override
        public void call(JSONObject result) {
            webView.callPageFunction(callbackName, result == null ? "{}" : result.toString());
        }

        @Override
        public void call(String result) {
            webView.callPageFunction(callbackName, JSONObject.quote(result == null ? "" : result));
        }

        @Override
        public HybridWebView getWebview() {
            return webView;
        }
    }

    /**
     * Page callbacks with nothing done, plus the page's own status reports.
     */
    public static class PageStatusAdapter extends WebClient {
        /**
         * Copied along when one client forwards to another.
         */
        public Object sharedState;
        /**
         * Set when the main frame failed to load, until the next page starts.
         */
        protected boolean receivedError;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            receivedError = false;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            receivedError = true;
        }

        public void onPageStatusChanged(WebView webView, int status, String knowledgePoint, String resourceJson) {
        }

        /**
         * The page says it has finished loading (before or apart from the kit's onPageFinished).
         */
        public void onPageLoadFinished(WebView webView, String url) {
        }
    }

    public interface PageConfigListener {
    }

    public interface ResultCallback {
    }

    /**
     * The client the kit view gets: the bridge's handling, then the page's client.
     */
    private class HybridClient extends PageStatusAdapter {

        @Override
        public boolean shouldOverrideUrlLoadingLegacy(WebView view, String url) {
            if (pageClient != null && pageClient.shouldOverrideUrlLoadingLegacy(view, url)) {
                return true;
            }
            return overrideUrlLoading(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (pageClient != null && pageClient.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
            return overrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = interceptRequest(request);
            if (response == null && pageClient != null) {
                response = pageClient.shouldInterceptRequest(view, request);
            }
            return response;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageClient != null) {
                pageClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageClient != null) {
                pageClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pageClient != null) {
                pageClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (pageClient != null) {
                pageClient.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageStatusChanged(WebView view, int status, String knowledgePoint, String resourceJson) {
            if (pageClient instanceof PageStatusAdapter) {
                ((PageStatusAdapter) pageClient).onPageStatusChanged(view, status, knowledgePoint, resourceJson);
            }
        }

        @Override
        public void onPageLoadFinished(WebView view, String url) {
            if (pageClient instanceof PageStatusAdapter) {
                ((PageStatusAdapter) pageClient).onPageLoadFinished(view, url);
            }
        }
    }
}
