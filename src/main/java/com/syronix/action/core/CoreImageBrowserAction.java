/*
 * Opens one image from the page's list in whatever app handles image viewing. Only the image at
 * the chosen index is passed on, not the whole list. The page gets no answer, and an empty or
 * missing list does nothing.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_showImgBrowser {images: [url…], index}: shows the image at index in an image viewer.
 */
public class CoreImageBrowserAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        JSONArray images = params.optJSONArray("images");
        if (activity == null || images == null || images.length() == 0) {
            return;
        }
        // Clamps index to the list: with 5 images, index 9 becomes 4 and index -2 becomes 0. A
        // missing index is 0.
        int index = Math.max(0, Math.min(params.optInt("index"), images.length() - 1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(images.optString(index)), "image/*");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
