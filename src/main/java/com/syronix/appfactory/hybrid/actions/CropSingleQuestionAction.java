/*
 * Handles "cropSingleQuestion" by calling onCrop on the host activity when it implements the
 * nested CropCallback interface. Other hosts are ignored, and the page gets no reply.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "cropSingleQuestion")
public final class CropSingleQuestionAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) {
        if (activity instanceof CropCallback) {
            ((CropCallback) activity).onCrop();
        }
    }

    public interface CropCallback {
        void onCrop();
    }
}
