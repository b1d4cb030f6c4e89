/*
 * Relays an upload result back to the page. onAction only stores the callback and activity. The
 * reply is sent from onActivityResult when a result arrives with this instance's request code,
 * carrying url and isMultiQuestions.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.hybrid.CallbackBuilderFactory;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "askUpload")
public final class QuestionAskUpload extends WebAction {
    private HybridWebView.ReturnCallback callback;

    /**
     * Comes from generateRequestCode, and onActivityResult compares against it so that results
     * with other request codes are ignored.
     */
    private final int requestCode = WebAction.generateRequestCode();
    private Activity activity;

    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback cb) {
        this.callback = cb;
        this.activity = context;
    }

    @Override
    public void onActivityResult(Activity context, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, webView, requestCode, resultCode, data);
        if (requestCode != this.requestCode) {
            return;
        }
        // url is "" when there is no result intent or the extra is missing, so it is never null.
        String url = "";
        if(data != null) {
            url = data.getStringExtra("RESULT_DATA_IMAGE_URL");
            if(url == null) {
                url = "";
            }
        }
        // With no result intent, isMultiQuestions is null; otherwise it is the extra's value, or 0
        // when the extra is absent.
        Integer multiAsk = data != null ? data.getIntExtra("RESULT_DATA_IS_MULTI_ASK", 0) : null;
        if(callback != null)
            new CallbackBuilderFactory()
                    .setCallback(callback)
                    .put("url", url)
                    .put("isMultiQuestions", multiAsk)
                    .call();
    }
}
