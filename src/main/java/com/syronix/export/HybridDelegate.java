/*
 * Declares everything the hybrid layer asks of the app: settings and default values, web action
 * lookup, sharing, URL checks, behaviour records and the handlers of the page services. Each
 * HybridModuleProvider slot defaults to calling the matching create method, and that method itself
 * returns null, so an app that overrides neither gets no handler for that service. Overriding the
 * slot method bypasses the create method entirely.
 */
package com.syronix.export;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

/**
 * What the app gives the hybrid layer: its settings, its web actions and the handlers of the
 * page services. A handler is named by the service it serves (createLoginChecker) or by its module
 * slot (getUploader); each slot asks the service by default, so either name may be overridden.
 */
public interface HybridDelegate extends HybridModuleProvider {

    String getPageName();

    long getDefaultLong();

    String getDefaultValue(String key);

    void onDefaultInt(int icdId);

    void share(Activity activity, String title, String content, String iconUrl, String url, String source,
               String extra, List<Integer> channels, HybridWebView.ResultCallback callback);

    boolean handleAction(WebAction action);

    WebAction getAction(String method);

    String getDefaultTag();

    boolean isAllowed(String url);

    String rewriteUrl(String url);

    String getDefaultUrl();

    /**
     * The URL of the route table (module list).
     */
    String getDefaultCookie();

    float getDefaultScale();

    String getDefaultTitle();

    int getDefaultCount();

    String getDefaultLabel();

    boolean isDefaultEnabled();

    void recordBehavior(String biz, int behaviorId, String label);

    /**
     * Returns the key unchanged unless overridden.
     */
    default String joinStringList(String key) {
        return key;
    }

    /**
     * The web action of that name.
     */
    default WebAction createWebAction(String key) {
        // Defaults to getAction, so an app that already resolves actions there need not override
        // this.
        return getAction(key);
    }

    default boolean isDefaultAction(WebAction webAction) {
        // By default no action is treated as a default one.
        return false;
    }

    /**
     * prepareWebView and startPage do nothing by default, so a call is silently dropped unless the
     * app overrides them.
     */
    default void prepareWebView(Activity activity, String title, String url, String rawName, String backIcon,
                                String shareIcon, String detailInfo, List<Integer> list,
                                HybridWebView.PageConfigListener listener) {
    }

    default void startPage(Activity activity, String url, String pageType, String templateId, String moduleId,
                           String stuId, String cid, List<Integer> latitudes, HybridWebView.ActionCallback callback) {
    }

    default float getPaddingRatio() {
        return 0;
    }

    default ConfigOptions buildCommonParams() {
        // Builds a new, empty ConfigOptions on each call, so getOptions hands out all-null fields
        // unless this is overridden.
        return new ConfigOptions();
    }

    default Uploader createLoginChecker() {
        return null;
    }

    default Tracker createPayHandler() {
        return null;
    }

    default CacheManager createFetchImgHandler() {
        return null;
    }

    default SettingsConfig createImageSaver() {
        return null;
    }

    default Reporter createShareHandler() {
        return null;
    }

    default Preloader createPermissionHandler() {
        return null;
    }

    default LoaderFactory createEventHandler() {
        return null;
    }

    default Downloader createDebugHandler() {
        return null;
    }

    /**
     * Slot pairs: getLoaderFactory uses createEventHandler, getDownloader uses createDebugHandler,
     * getPreloader uses createPermissionHandler, getReporter uses createShareHandler, getSettings
     * uses createImageSaver, getCacheManager uses createFetchImgHandler, getTracker uses
     * createPayHandler, getUploader uses createLoginChecker and getOptions uses buildCommonParams.
     */
    @Override
    default LoaderFactory getLoaderFactory() {
        return createEventHandler();
    }

    @Override
    default Downloader getDownloader() {
        return createDebugHandler();
    }

    @Override
    default Preloader getPreloader() {
        return createPermissionHandler();
    }

    @Override
    default Reporter getReporter() {
        return createShareHandler();
    }

    @Override
    default SettingsConfig getSettings() {
        return createImageSaver();
    }

    @Override
    default CacheManager getCacheManager() {
        return createFetchImgHandler();
    }

    @Override
    default Tracker getTracker() {
        return createPayHandler();
    }

    @Override
    default Uploader getUploader() {
        return createLoginChecker();
    }

    @Override
    default ConfigOptions getOptions() {
        return buildCommonParams();
    }
}
