/*
 * Handles showFullLoading on a HyWebActivity: type 1, which is also the default, shows its loading
 * view, and type 2 hides it. Other types and other activities are ignored, and no reply is sent.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.HyWebActivity;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "showFullLoading")
public class showLoadingAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) throws JSONException {
        // A missing type counts as 1, so an empty params object shows loading.
        int animation = jsonObject.optInt("type", 1);
        if(activity instanceof HyWebActivity){
            if(animation == 1){
                ((HyWebActivity) activity).showLoading();
            }else if(animation == 2){
                ((HyWebActivity) activity).hideLoading();
            }
        }
    }
}
