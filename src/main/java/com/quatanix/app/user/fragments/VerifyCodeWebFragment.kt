/*
 * Shows a verification web page inside a cached hybrid fragment and routes its JavaScript calls to
 * native handlers. onViewCreated hides the title bar, sets up the web settings, installs
 * handleBridgeCall as the action listener and finds the loading and close views; the custom web
 * client hides the loading view when a page finishes or fails. Bridge calls are tried in order:
 * core_exit closes the page, then a HybridPluginManager plugin, then a HybridActionManager web
 * action. Closing uses closeCallback when it is set and falls back to the activity's back press;
 * results go out through resultCallback by way of deliverResult.
 */
package com.quatanix.app.user.fragments

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.baidu.homework.common.ui.widget.HybridWebView
import com.partner.ai.R
import com.syronix.action.HybridActionManager
import com.syronix.action.base.BaseHybridPageAction
import com.syronix.common.web.WebView
import com.syronix.hybrid.plugin.HybridPluginManager
import com.syronix.hybrid.plugin.call.JSPluginCall
import com.syronix.page.callback.LoadTrackingWebClient
import com.syronix.page.fragment.BaseCacheHybridFragment
import org.json.JSONException
import org.json.JSONObject

class VerifyCodeWebFragment : BaseCacheHybridFragment() {
    protected override fun getLayoutId(): Int {
        return R.layout.verify_code_web_layout
    }

    /**
     * Receives the from and error values given to deliverResult; while it is unset, deliverResult
     * does nothing.
     */
    private var resultCallback: ((from: String?, error: String?) -> Unit)? = null
    /**
     * When set, it replaces the activity back press for both the close button and the core_exit
     * bridge call.
     */
    private var closeCallback: (() -> Unit)? = null
    private var loadingView: View? = null
    private var closeView: View? = null

    protected override fun createWebViewClient(): LoadTrackingWebClient {
        return object : LoadTrackingWebClient() {
            public override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?,
            ) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?,
            ) {
                super.onPageFinished(view, url)
                // Hides both the base class loader and this fragment's own loading view once the
                // page has loaded.
                this@VerifyCodeWebFragment.hideLoading()
                val hasReceivedError = receivedError
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?,
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // The loader is also hidden on error so a failed load does not leave the spinner
                // covering the page.
                this@VerifyCodeWebFragment.hideLoading()
            }
        }
    }

    /**
     * Runs the base implementation first, then hides loadingView, which stays null until
     * onViewCreated has found it.
     */
    override fun hideLoading() {
        super.hideLoading()
        loadingView?.setVisibility(View.GONE)
    }

    fun deliverResult(
        from: String?,
        error: String?,
    ) {
        resultCallback?.invoke(from, error)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setTitleBarVisible(false)
        // Settings are applied after super.onViewCreated, once the base class's web view exists;
        // each call is skipped if the settings are null.
        val settings = getWebView()?.getWebSettings()
        settings?.setUseWideViewPort(true)
        settings?.setLoadWithOverviewMode(true)
        settings?.setCacheMode(2)
        settings?.setJavaScriptEnabled(true)
        getWebView()?.addActionListener { core: String?, obj: JSONObject?, bridge ->
            handleBridgeCall(core, obj, bridge)
        }
        loadingView = view.findViewById(R.id.web_layout_loading)
        closeView = view.findViewById(R.id.web_layout_close)
        closeView?.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        // The fallback runs only when closeCallback is null, because invoking it returns a
        // non-null Unit.
        closeCallback?.invoke() ?: activity?.onBackPressed()
    }

    private fun handleBridgeCall(
        core: String?,
        obj: JSONObject?,
        bridge: HybridWebView.ReturnCallback?,
    ) {
        // core_exit is handled natively before any plugin or action is tried, and dispatch stops
        // there.
        if ("core_exit" == core) {
            closeCallback?.invoke() ?: activity?.onBackPressed()
            return
        }
        var status = HybridPluginManager.getInstance().invokeAction(
            JSPluginCall.build(core, obj, bridge, getWebView()),
        ) { hp -> getWebView().addPluginHandle(hp) }
        // A non-null status means a plugin took the call, so web actions are not consulted; the
        // lambda registers any plugin handle on the web view.
        if (status != null) {
            return
        }

        // invoke web actions
        val action = HybridActionManager.getInstance().getWebAction(getWebView(), core)
        if (action != null) {
            // The action is registered before it runs and removed if it throws JSONException, so
            // bad data leaves no action registered.
            getWebView().addAction(action)
            try {
                // Page actions also receive this fragment; other actions get only the context cast
                // to Activity.
                if (action is BaseHybridPageAction) {
                    action.onAction(this, activity, obj, bridge)
                } else {
                    action.onAction(context as Activity?, obj, bridge)
                }
            } catch (e: JSONException) {
                getWebView().removeAction(action)
            }
        }
    }

    companion object
}
