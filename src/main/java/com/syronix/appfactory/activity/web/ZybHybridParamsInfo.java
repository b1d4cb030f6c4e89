/*
 * Extends the default hybrid parameter model with title, navigation bar and custom button options.
 * parseIntentData first takes url, land, isshare and stayApp from a VIEW intent's data URI, then
 * reads some Intent extras, then runs the superclass parse, then reads the navigation bar extras.
 * Because of that order, a later step overwrites an earlier one for the same field.
 * parseInputUrlParams runs the superclass parse and then overrides the landscape, POST, loading,
 * refresh and title bar fields from query flags on inputUrl.
 */
package com.syronix.appfactory.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syronix.page.model.DefaultHybridParamsInfo;
import com.syronix.page.util.UrlParamUtils;

/**
 * 项目定制化的hybrid参数信息
 *
 */
public class ZybHybridParamsInfo extends DefaultHybridParamsInfo {

    //页面是否启用刷新
    public boolean mEnableRefresh = false;
    //title加粗
    public int titleWeight = 0;
    //默认导航栏背景
    public String navBarBgColor = "";
    //右上角按钮
    public int showCustomBtn2 = 0;
    public String customBtnBgImg2 = "";
    //右上侧文字
    public String customText = "";
    public int customTextWeight = 0;
    public String customTextColor = "ff";

    public String leftBtnImg = "";

    public int navBarLayout = 0;

    public boolean disableFullLoading;
    //标题颜色
    public String titleColor = "";

    public ZybHybridParamsInfo() {
        super();
        this.ableSlipBack = true;
        this.useHybridCoreActionSwitch = 1;
    }

    /**
     * 解析Intent传入的参数
     */
    @Override
    protected void parseIntentData(Intent intent) {
        //先从URL上拉参数
        preHandleUrlParameter(intent);


        //兼容输入URL的问题
        if (TextUtils.isEmpty(inputUrl) && intent.hasExtra("inputHtml")
                && intent.hasExtra("inputHtmlContentUrl")) {
            // Both inputHtml and inputHtmlContentUrl must be present, and only an empty inputUrl
            // is replaced.
            inputUrl = intent.getStringExtra("inputHtmlContentUrl");
        }
        // These extras are read before super.parseIntentData, so any value the superclass assigns
        // to the same fields replaces them. The extras after the super call are applied last.
        if (intent.hasExtra("ZybShowShare")) {
            isShowShare = intent.getBooleanExtra("ZybShowShare", false);
        }
        if (intent.hasExtra("ignoreUnknownProtocol")) {
            ignoreUnknownProtocol = intent.getBooleanExtra("ignoreUnknownProtocol", false);
        }
        if (intent.hasExtra("ZybWideViewport")) {
            useWideViewPort = intent.getBooleanExtra("ZybWideViewport", false);
        }
        if (intent.hasExtra("hybridRefresh")) {
            mEnableRefresh = intent.getBooleanExtra("hybridRefresh", false);
        }
        super.parseIntentData(intent);
        if (intent.hasExtra("navBarBgColor")) {
            navBarBgColor = intent.getStringExtra("navBarBgColor");
        }
        if (intent.hasExtra("titleWeight")) {
            titleWeight = intent.getIntExtra("titleWeight", 0);
        }
        // customBtnBgImg2 is read only when showCustomBtn2 is present. getStringExtra returns null
        // for a missing extra, which replaces the empty default. customTextColor below behaves the
        // same way and can lose its default.
        if (intent.hasExtra("showCustomBtn2")) {
            showCustomBtn2 = intent.getIntExtra("showCustomBtn2", 0);
            customBtnBgImg2 = intent.getStringExtra("customBtnBgImg2");
        }
        if (intent.hasExtra("customText")) {
            customText = intent.getStringExtra("customText");
            customTextWeight = intent.getIntExtra("customTextWeight", 0);
            customTextColor = intent.getStringExtra("customTextColor");
        }
        if (intent.hasExtra("leftBtnImg")) {
            leftBtnImg = intent.getStringExtra("leftBtnImg");
        }
        if (intent.hasExtra("navBarLayout")) {
            navBarLayout = intent.getIntExtra("navBarLayout", 0);
        }
        if (intent.hasExtra("titleColor")) {
            titleColor = intent.getStringExtra("titleColor");
        }
    }

    /**
     * 解析传入的URL的参数
     */
    @Override
    protected void parseInputUrlParams() {
        super.parseInputUrlParams();
        // Each hasQueryParam guard keeps the field's current value when the key is absent, instead
        // of resetting it to the default.
        if (UrlParamUtils.hasQueryParam(inputUrl, "land")) {
            landscapeType = UrlParamUtils.getIntParam(inputUrl, "land", 0);
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "ZybMethodPost")) {
            postFunction = UrlParamUtils.getIntParam(inputUrl, "ZybMethodPost", 0);
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "ZybDisableLoading")) {
            disableFullLoading = UrlParamUtils.getBooleanParam(inputUrl, "ZybDisableLoading", false);
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "hybridRefresh")) {
            mEnableRefresh = UrlParamUtils.getBooleanParam(inputUrl, "hybridRefresh", false);
        }

        if (!TextUtils.isEmpty(inputUrl)) {
            // These are plain substring tests, so ZybScreenFull=10, or the same text inside
            // another parameter's value, also matches.
            if (inputUrl.contains("ZybScreenFull=1")) {
                isHideStatus = 0;
                mStabarFull = 1;
            }
            if (inputUrl.contains("ZybHideTitle=1")) {
                isShowTitleBar = false;
            }
            if (inputUrl.contains("hideNativeTitleBar=1")) {
                isShowTitleBar = false;
            }
        }

        // Runs only while the title bar is still shown, so it can hide the bar but never show one
        // that the substring checks already hid.
        if (isShowTitleBar && UrlParamUtils.hasQueryParam(inputUrl, "hideNativeTitleBar")) {
            isShowTitleBar = !UrlParamUtils.getBooleanParamOrFalse(inputUrl, "hideNativeTitleBar");
        }
    }

    private void preHandleUrlParameter(Intent intent) {
        /**
         * 兼容scheme方式的跳转，例如使用浏览器进行跳转
         */
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            final Uri uri = intent.getData();
            //拉取URL参数
            if (!TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                inputUrl = uri.getQueryParameter("url");
            }

            //横屏
            if (!TextUtils.isEmpty(uri.getQueryParameter("land"))) {
                // The deep link's land value goes into isLandscape, whereas the land parameter on
                // inputUrl sets landscapeType in parseInputUrlParams.
                isLandscape = UrlParamUtils.getIntParamOrZero(uri.toString(), "land");
            }
            //分享
            if (!TextUtils.isEmpty(uri.getQueryParameter("isshare"))) {
                isShowShare = UrlParamUtils.getBooleanParamOrFalse(uri.toString(), "isshare");
            }
            //保持APP
            if (!TextUtils.isEmpty(uri.getQueryParameter("stayApp"))) {
                stayApp = UrlParamUtils.getBooleanParam(uri.toString(), "stayApp", false);
            }
        }
    }
}
