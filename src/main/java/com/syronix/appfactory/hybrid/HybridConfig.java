/*
 * Supplies the hybrid web layer with app-specific settings and helper objects by overriding the
 * base config's hooks. The URL hooks read the host and router settings from Config and shared
 * preferences. The action hooks delegate to WebActionFactory, and buildCommonParams gathers stored
 * location data and fixed app identifiers. Each create method returns a new handler on every call:
 * the login, photo and image-save handlers do work, while the pay, share, permission and event
 * handlers have empty bodies.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.net.http.HWHttpStack;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.CommonUtils;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.quatanix.app.preference.IndexPreference;
import com.syronix.appfactory.R;
import com.syronix.appfactory.activity.ref.ActivityRef;
import com.syronix.appfactory.base.Config;
import com.syronix.appfactory.common.utils.LocationUtil;
import com.syronix.appfactory.hybrid.actions.DefaultAction;
import com.syronix.appfactory.hybrid.constraint.WebViewCache;
import com.syronix.appfactory.prefs.SharedPrefs;
import com.syronix.export.BaseHybridConfig;
import com.syronix.export.CacheManager;
import com.syronix.export.ConfigOptions;
import com.syronix.export.Downloader;
import com.syronix.export.LoaderFactory;
import com.syronix.export.Preloader;
import com.syronix.export.Reporter;
import com.syronix.export.SettingsConfig;
import com.syronix.export.Tracker;
import com.syronix.export.Uploader;

import java.util.ArrayList;
import java.util.List;

public class HybridConfig extends BaseHybridConfig {

    public HybridConfig(Application application) {
        // Hands the application to the base class's initApplication as soon as the config is
        // built.
        initApplication(application);
    }

    @Override
    public String getDefaultTag() {
        return Config.getHostUrl();
    }

    @Override
    public String getDefaultUrl() {
        return "";
    }

    @Override
    public String getDefaultCookie() {
        Context context = AppFlags.getContext();
        final SharedPrefs routerPreference = new SharedPrefs(context);
        String urlContent = "";
        // An empty stored router name means the current Config.router url is used unchanged.
        // Otherwise the name is turned back into a Config.Router constant, and Enum.valueOf throws
        // IllegalArgumentException if it matches no constant.
        String routerState = routerPreference.getString("router_url", "");
        if (TextUtils.isEmpty(routerState)) {
            urlContent = Config.router.url;
        } else {
            Config.Router router = Config.Router.valueOf(routerState);
            // For TEMP the url comes from the edit_router_value preference and is written into the
            // shared enum constant, so every later reader of TEMP sees it.
            if (router == Config.Router.TEMP) {
                router.url = routerPreference.getString("edit_router_value", "");
            }
            // Making the stored router current keeps Config.router in step with the url that is
            // returned.
            Config.setRouter(router);
            urlContent = router.url;
        }
        // With tips on, a url such as a?b=1 becomes a?b=1&__tips__=1; the flag is always joined
        // with an ampersand, whatever the url already holds.
        if (HWHttpStack.getTips()) {
            urlContent = urlContent + "&__tips__=1";
        }
        return urlContent;
    }

    @Override
    public long getDefaultLong() {
        return -1;
    }

    @Override
    public void onDefaultInt(int i) {
        WebViewCache.getInstance().trimCache(i);
    }

    @Override
    public String rewriteUrl(String url) {
        return url;
    }

    @Override
    public String joinStringList(String key) {
        // The key is parsed as a list of strings, so a list of a and b gives "a; b". A null parse
        // becomes an empty list and so an empty result.
        List<String> urlList = CommonUtils.parseList(key, String.class);
        if (urlList == null) {
            urlList = new ArrayList<>();
        }
        return TextUtils.join("; ", urlList);
    }

    @Override
    public WebAction createWebAction(String key) {
        return WebActionFactory.createAction(key);
    }

    @Override
    public boolean isAllowed(String key) {
        return WebActionFactory.hasAction(key);
    }

    @Override
    public boolean isDefaultAction(WebAction webAction) {
        // DefaultAction is what WebActionFactory.createAction returns when no class can be loaded,
        // so this detects that fallback.
        return (webAction instanceof DefaultAction);
    }

    @Override
    public void prepareWebView(final Activity activity, String title, String url, String rawName, String backIcon, String shareIcon,
        String detailInfo, List<Integer> list, HybridWebView.PageConfigListener listener) {
        try {
            new ActivityRef(new ActivityRef.Listener() {
            });
            if (TextUtils.isEmpty(title)) {
                activity.getString(R.string.app_name);
            }
            TextUtils.isEmpty(url);
            TextUtils.isEmpty(shareIcon);
            TextUtils.isEmpty(shareIcon);
            TextUtils.isEmpty(detailInfo);
            activity.getResources().getIdentifier(rawName, "raw", activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ConfigOptions buildCommonParams() {
        ConfigOptions options = new ConfigOptions();
        options.setLatitude(PreferenceHelper.getString(IndexPreference.KEY_LOCATION_LAT));
        options.setLongitude(PreferenceHelper.getString(IndexPreference.KEY_LOCATION_LON));
        options.setProvince(LocationUtil.getLocProvince());
        options.setCity(LocationUtil.getLocCity());
        options.setDistrict(LocationUtil.getLocDistrict());
        // The app id and client type are fixed strings; only the location fields vary, and they
        // are read from preferences and LocationUtil on each call.
        options.setAppId("10");
        options.setCliType("11");
        return options;
    }

    @Override
    public Uploader createLoginChecker() {
        return new LoginChecker();
    }

    @Override
    public Tracker createPayHandler() {
        return new EmptyPayHandler();
    }

    @Override
    public CacheManager createFetchImgHandler() {
        return new PhotoFetcher();
    }

    @Override
    public SettingsConfig createImageSaver() {
        return new ImageSaver();
    }

    @Override
    public Reporter createShareHandler() {
        return new EmptyShareHandler();
    }

    @Override
    public Preloader createPermissionHandler() {
        return new EmptyPermissionHandler();
    }

    @Override
    public LoaderFactory createEventHandler() {
        return new EmptyEventHandler();
    }

    @Override
    public Downloader createDebugHandler() {
        return new DebugLauncher();
    }
}
