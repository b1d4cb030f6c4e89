/*
 * Prepares the URL or HTML that a hybrid web view should show, then loads it by GET, POST or
 * inline HTML. load resolves host-less and "zyb:" routed URLs first, then passes the result
 * through normalizeUrl. normalizeUrl adds app and session query parameters only for URLs whose
 * scheme or host is recognised, and adds a tips flag whenever HWHttpStack reports tips on. Every
 * parameter goes through appendQueryParam, which keeps any fragment at the end and never replaces
 * a value that is already present.
 */
package com.syronix.appfactory.activity.web;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetConfig;
import com.baidu.homework.common.net.http.HWHttpStack;
import com.quatanix.app.user.account.UserSessionManager;
import com.syronix.appfactory.debug.DebugPreferences;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.base.Config;
import com.syronix.appfactory.common.camera.util.ScreenUtils;
import com.syronix.appfactory.immersive.StatusBarHelper;
import com.syronix.page.HybridUrlLoader;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.router.RouterManager;
import com.syronix.widget.CacheHybridWebView;

import java.util.HashMap;

public class UrlParamAppender implements HybridUrlLoader {


    @Override
    public void load(BaseHybridParamsInfo paramsInfo, CacheHybridWebView webView) {
        //设置页面加载URL
        if (!TextUtils.isEmpty(paramsInfo.sourceUrl)) {

            // A URL with no host, such as a bare path, is resolved through Config before routing
            // and normalizing.
            final Uri uri = Uri.parse(paramsInfo.sourceUrl);
            if (uri.getHost() == null) {
                paramsInfo.sourceUrl = Config.resolveUrl(paramsInfo.sourceUrl);
            }
            // 路由
            if (paramsInfo.sourceUrl.startsWith("zyb:")) {
                // Routing runs before normalizeUrl, so the app parameters are added to the
                // resolved target rather than to the "zyb:" route.
                paramsInfo.sourceUrl = RouterManager.instance().queryRouteBy(paramsInfo.sourceUrl);
            }

            paramsInfo.sourceUrl = normalizeUrl(paramsInfo.sourceUrl);

            HashMap<String, String> headerParams = new HashMap<String, String>();
            // Only a postFunction of exactly 1 sends postParam as a POST body, using the platform
            // default charset; any other value loads by GET.
            if (paramsInfo.postFunction == 1) {
                webView.postUrlData(paramsInfo.sourceUrl, paramsInfo.postParam.getBytes());
            } else {
                webView.loadUrlWithHeaders(paramsInfo.sourceUrl, headerParams);
            }
        } else if (!TextUtils.isEmpty(paramsInfo.inputHtml)) {
            // Inline HTML is used only when sourceUrl is empty, and it is given the configured
            // base URL so relative links resolve against it.
            webView.loadHtmlWithBaseUrl(Config.getBaseUrl(), paramsInfo.inputHtml, "text/html", "utf-8", "");
        }
    }

    private static final String[] DOMAIN_SUFFIXES = {".first-host.example", ".second-host.example", ".third-host.example", ".fourth-host.example", ".fifth-host.example"};

    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (needsRewrite(url)) {
            url = appendAppParams(url);
        }
        // Unlike the app parameters, the tips flag is added to any non-empty URL, whatever its
        // host.
        if (HWHttpStack.getTips()) {
            url = appendTipsFlag(url);
        }
        return url;
    }

    private static String appendTipsFlag(String url) {
        return appendQueryParam(url, "__tips__", "1");
    }


    public static boolean needsRewrite(String url) {
        Uri uri = Uri.parse(url);
        // A URL qualifies if its scheme begins with "zyb" or its host is recognised by isZybHost.
        return isZybScheme(uri.getScheme()) || isZybHost(uri.getHost());
    }

    private static boolean isZybScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.startsWith("zyb");
    }

    //与基础URL同域名，或以已知域名后缀结尾
    private static boolean isZybHost(String urlHost) {
        if (TextUtils.isEmpty(urlHost)) {
            return false;
        }
        // If the base URL has no host, this returns false even for hosts that end with a listed
        // suffix.
        String baseHost = Uri.parse(Config.getBaseUrl()).getHost();
        if (baseHost != null) {
            boolean result = urlHost.equals(baseHost);
            if (!result && DOMAIN_SUFFIXES != null) {
                for (String suffix : DOMAIN_SUFFIXES) {
                    if (urlHost.endsWith(suffix)) return true;
                }
            }
            return result;
        }
        return false;
    }

    private static String appendAppParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = appendQueryParam(url, "token", NetConfig.TOKEN);
            url = appendQueryParam(url, "vc", String.valueOf(BaseApplication.getVersionCode()));
            url = appendQueryParam(url, "channel", BaseApplication.getChannel());
            url = appendQueryParam(url, "vcname", BaseApplication.getVersionName());
            url = appendQueryParam(url, "cuid", BaseApplication.getAdId());
            url = appendQueryParam(url, "os", "android");
            url = appendQueryParam(url, "appId", "YOUR_APP_ID");
            url = appendQueryParam(url, "appid", "YOUR_APP_ID");
            url = appendQueryParam(url, "statusbarheight", String.valueOf(ScreenUtils.pxToDp(StatusBarHelper.sStatusBarHeight)));
            url = appendQueryParam(url, "uid", String.valueOf(UserSessionManager.getUid()));

            // The "zybdebugger" flag is read from debug preferences on each call, so a change
            // there applies to the next URL loaded.
            DebugPreferences debugPreferences = new DebugPreferences(BaseApplication.getApplication());
            boolean openH5Console = debugPreferences.getBoolean("key_h5_console", false);
            if (openH5Console) {
                url = appendQueryParam(url, "zybdebugger", "1");
            }
        }
        return url;
    }

    private static String appendQueryParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter(key);
        // A key that is present with an empty value still counts as missing. For "p?token=", a
        // second token is appended, giving "p?token=&token=T".
        if (TextUtils.isEmpty(param)) {
            // The fragment is split off and put back last. For "a/p#x", adding k=v gives
            // "a/p?k=v#x". If the part before '#' already holds '?', '&' is used as the separator
            // instead.
            int hashIndex = url.indexOf('#');
            String base = hashIndex >= 0 ? url.substring(0, hashIndex) : url;
            String fragment = hashIndex >= 0 ? url.substring(hashIndex) : "";
            String separator = base.contains("?") ? "&" : "?";
            return base + separator + key + "=" + value + fragment;
        }
        return url;
    }


}
