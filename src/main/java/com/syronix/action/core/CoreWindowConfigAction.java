/*
 * Parses the page's params into a WindowConfigBean with Gson and passes it, together with the
 * page's callback, to the BaseCacheHybridActivity that hosts the page; it then answers status 1. A
 * page in any other activity gets status 0, and nothing is parsed.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.google.gson.Gson;
import com.syronix.page.activity.BaseCacheHybridActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_windowConfig: the page sets its screen's title bar (fields of WindowConfigBean); {status: 1}
 * once applied.
 */
public class CoreWindowConfigAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (!(activity instanceof BaseCacheHybridActivity)) {
            callback.call(new JSONObject().put("status", 0));
            return;
        }
        // Gson matches JSON keys to the bean's field names. Keys with no matching field are
        // ignored, and absent keys keep the field's initial value; for example, params
        // {"title":"Home"} leave titleColor as "" and showShareBtn as 0.
        WindowConfigBean bean = new Gson().fromJson(params.toString(), WindowConfigBean.class);
        ((BaseCacheHybridActivity) activity).onWindowConfig(bean, callback);
        callback.call(new JSONObject().put("status", 1));
    }

    /**
     * The title bar a page asks for.
     */
    public static class WindowConfigBean {
        public String title = "";
        public String titleColor = "";
        public int titleWeight = 0;
        public String navBarBgColor = "";
        public int navBarLayout = 0;
        public String leftBtnImg = "";
        public int showShareBtn = 0;
        public int showCustomBtn = 0;
        public String customBtnBgImg = "";
        public int showCustomBtn2 = 0;
        public String customBtnBgImg2 = "";
        public String customText = "";
        public String customTextColor = "ff";
        public int customTextWeight = 0;
    }
}
