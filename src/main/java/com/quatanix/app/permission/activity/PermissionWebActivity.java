/*
 * Shows a web page under a title bar. A caller builds the launch intent with createIntent, and
 * onCreate binds the views, makes this activity the title bar's click listener, then configures
 * the WebView and loads the URL extra. Titles reported by the WebChromeClient go into the title
 * bar's text view, and one title-bar action code ends the activity. The other lifecycle overrides
 * put ActivityAgent trace calls around the superclass calls.
 */
package com.quatanix.app.permission.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.partner.ai.R;
import com.syronix.design.title.CommonTitleBar;

public class PermissionWebActivity extends Activity implements CommonTitleBar.TitleBarClickListener {
    private WebView webView;
    private CommonTitleBar titleBar;

    /**
     * 创建Intent，设置URL
     */
    public static Intent createIntent(Context context, String url) {
        // The URL travels under the INPUT_URL extra, the same key initWebView reads back; a null
        // or empty URL still starts the activity but leaves the WebView blank.
        Intent intent = new Intent(context, PermissionWebActivity.class);
        intent.putExtra("INPUT_URL", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // setContentView has to come before initViews, whose findViewById lookups need the
        // inflated layout, and initViews must precede the two steps after it, which use the fields
        // it assigns.
        setContentView(R.layout.activity_permission_web);
        // 1. 初始化View
        initViews();
        // 2. 设置标题栏
        setupTitleBar();
        // 3. 配置WebView
        initWebView();
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onCreate", false);
    }

    private void initViews() {
        webView = findViewById(R.id.permission_webView);
        titleBar = findViewById(R.id.title_bar);
    }

    private void setupTitleBar() {
        // 设置点击监听
        titleBar.setTitleBarClickListener(this);
    }

    private void initWebView() {
        // A missing extra yields null here, which the isEmpty check below turns into no load at
        // all.
        String url = getIntent().getStringExtra("INPUT_URL");
        setTitleBarVisible(true);
        setTitleBarSubViewVisible(true);

        // 设置WebView客户端
        webView.setWebViewClient(new WebViewClient());

        // 设置WebChromeClient
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Empty or null titles are ignored, so a page without a title keeps the
                        // text already shown. Because title is a String, the call below resolves
                        // to the String overload of setTitle declared in this class, not
                        // Activity.setTitle(CharSequence), so the text lands in the title bar
                        // rather than the window title.
                        if (!TextUtils.isEmpty(title)) {
                            // 设置页面标题
                            PermissionWebActivity.this.setTitle(title);
                        }
                    }
                });

        // 配置WebView设置
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage must be on for page scripts to use localStorage or sessionStorage; file
        // access and password saving are switched off.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDomStorageEnabled(true);

        // 加载URL
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    // 设置页面标题
    public void setTitle(String title) {
        // Writes to the title bar's own text view rather than the window title; nothing happens if
        // the bar exposes no text view.
        TextView tv = titleBar.getTitleTextView();
        if (tv != null) {
            tv.setText(title);
        }
    }

    // 设置标题栏子视图显示/隐藏
    public void setTitleBarSubViewVisible(boolean show) {
        if (titleBar == null) {
            return;
        }

        titleBar.getSubView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 设置标题栏显示/隐藏
    public void setTitleBarVisible(boolean show) {
        if (titleBar == null) {
            return;
        }
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 标题栏点击事件，action 为 81 时关闭页面
    @Override
    public void onTitleBarClick(View view, int action) {
        if (action == 81) {
            finish();
        }
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quatanix.app.permission.activity.PermissionWebActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }
}
