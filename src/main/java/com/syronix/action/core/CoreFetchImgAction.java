/*
 * Gets an image for the page through the provider's CacheManager, in one of two ways. With camera
 * 1, fetchImgFromCamera is called. When the camera screen later returns RESULT_OK,
 * onActivityResult fetches again with the same saved model. Otherwise fetchImg is called at once.
 * The model and callback are kept in fields between those two steps, so the action instance must
 * live until the screen returns. Every result passes through resultCallback(), which picks the
 * fields of the reply.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.CacheManager;
import com.syronix.export.FetchImgCallback;
import com.syronix.export.FetchImgResultModel;
import com.syronix.export.FetchImgToAppModel;
import com.syronix.export.HybridManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_fetchImg: a photo for the page. {camera: 1} takes one first, and the photo is fetched when
 * the camera screen returns; otherwise the last photo is fetched. The reply is {filePath} for
 * {local: 1}, else the uploaded {pid, width, height, url}.
 */
public class CoreFetchImgAction extends WebAction {

    /**
     * Kept from onAction for onActivityResult. It stays null if onAction returned early, which
     * turns later activity results into no-ops.
     */
    private FetchImgToAppModel model;
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        CacheManager handler = HybridManager.getInstance().getProvider().getCacheManager();
        // Returns without answering, so the page gets no reply when there is no CacheManager or no
        // activity.
        if (handler == null || activity == null) {
            return;
        }
        this.callback = callback;
        model = new FetchImgToAppModel();
        // Missing numeric options become 0 and a missing tipImg becomes "", because the optInt and
        // optString defaults are used.
        model.setWidth(params.optInt("width"));
        model.setHeight(params.optInt("height"));
        model.setQuality(params.optInt("quality"));
        model.setFixRatio(params.optInt("fixRatio"));
        model.setNeedCrop(params.optInt("needCrop"));
        model.setMaxWidth(params.optInt("maxWidth"));
        model.setMaxHeight(params.optInt("maxHeight"));
        model.setTipImg(params.optString("tipImg"));
        model.setCameraType(params.optInt("cameraType"));
        model.setLocal(params.optInt("local"));
        if (params.optInt("camera") == 1) {
            handler.fetchImgFromCamera(activity, model.getWidth(), model.getHeight(), model, resultCallback());
        } else {
            handler.fetchImg(activity, model, resultCallback());
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        CacheManager handler = HybridManager.getInstance().getProvider().getCacheManager();
        // A cancelled or failed camera screen (any code other than RESULT_OK) produces no fetch
        // and no answer to the page.
        if (handler != null && model != null && resultCode == Activity.RESULT_OK) {
            handler.fetchImg(activity, model, resultCallback());
        }
    }

    /**
     * A new callback is made per request, but each one replies through the callback field, so a
     * later onAction redirects earlier pending results to the newer caller.
     */
    private FetchImgCallback resultCallback() {
        return new FetchImgCallback() {
            @Override
            public void fetchImgCallback(boolean success, FetchImgResultModel result) {
                JSONObject reply = new JSONObject();
                try {
                    // A non-empty filePath wins and the reply has only that key. Otherwise the
                    // upload fields are sent. The success flag is not read, and a null result
                    // gives the page {}.
                    if (result != null && result.getFilePath() != null && !result.getFilePath().isEmpty()) {
                        reply.put("filePath", result.getFilePath());
                    } else if (result != null) {
                        reply.put("pid", result.getPid());
                        reply.put("width", result.getWidth());
                        reply.put("height", result.getHeight());
                        reply.put("url", result.getUrl());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.call(reply);
            }
        };
    }
}
