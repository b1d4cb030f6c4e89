/*
 * Holds a hybrid page's settings, each with its default, and fills some of them from an intent and
 * the page URL. parse reads the "url" and "inputHtml" extras, then takes loadingMode from the
 * URL's query. getPageKey derives a key from inputUrl. Being Serializable lets a whole object
 * travel as an intent extra.
 */
package com.syronix.page.model;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * How a hybrid page is to be opened and shown, from its intent and its URL.
 */
public class BaseHybridParamsInfo implements Serializable {

    /**
     * The URL the page was opened with (a zyb:// page key or a web address).
     */
    public String inputUrl = "";
    /**
     * What the web view loads, made from inputUrl by the URL processor.
     */
    public String sourceUrl = "";
    public String inputHtml = "";
    public int postFunction = 0;
    public String postParam = "";

    public boolean isX5Kit = false;
    /**
     * "show" and "auto" show the loading view while a page loads; "auto" also hides it when the
     * page has loaded.
     */
    public String loadingMode = "auto";

    public boolean isKeepScreenOn = false;
    public int isHideStatus = 0;
    public int isLandscape = 0;
    public int landscapeType = 0;
    public boolean zybIsLandscape = false;
    public int mStabarStyle = -1;
    public int useHybridCoreActionSwitch = 0;
    public String bgColor = "";
    public boolean disableLongPress = false;
    public boolean useWideViewPort = false;
    public boolean blockImage = false;
    public boolean ignoreUnknownProtocol = false;
    public boolean isCacheWeb = false;
    public int cacheStrategy = 0;
    public boolean stayApp = false;

    public boolean isShowNewShare = false;
    public int showCustomBtn = 0;
    public String customBtnBgImg = "";

    /**
     * Reads the intent, then the parameters of the URL it carries.
     */
    public void parse(Intent intent) {
        // The query is read after the intent has set inputUrl, so the mode comes from the URL the
        // intent carries.
        parseIntentData(intent);
        parseInputUrlParams();
    }

    protected void parseIntentData(Intent intent) {
        // Each field changes only when its extra is present; otherwise its current value, default
        // or passed, stays.
        if (intent.hasExtra("url")) {
            inputUrl = intent.getStringExtra("url");
        }
        if (intent.hasExtra("inputHtml")) {
            inputHtml = intent.getStringExtra("inputHtml");
        }
    }

    protected void parseInputUrlParams() {
        if (TextUtils.isEmpty(inputUrl)) {
            return;
        }
        String mode = Uri.parse(inputUrl).getQueryParameter("loadingMode");
        if (!TextUtils.isEmpty(mode)) {
            loadingMode = mode;
        }
    }

    /**
     * The page key: the zyb:// URL without its query, or "" for a web address.
     */
    public String getPageKey() {
        if (inputUrl == null || !inputUrl.startsWith("zyb://")) {
            return "";
        }
        int query = inputUrl.indexOf('?');
        return query < 0 ? inputUrl : inputUrl.substring(0, query);
    }
}
