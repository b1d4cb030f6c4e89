/*
 * Answers getPermanentStorageSize with a byte count read from the kid preferences. The count is
 * returned to the page as megabytes, rounded to two decimals, as a string in the field size.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.appfactory.common.utils.SharedPrefsProvider;
import com.dradenor.annotation.FeAction;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getPermanentStorageSize")
public class GetPmtStorageSizeAction extends WebAction {
    @Override
    public void onAction(Activity context, JSONObject jsonObj, HybridWebView.ReturnCallback callback) throws JSONException {
        if (callback != null) {
            JSONObject result = new JSONObject();
            // getInt yields an int, but it is widened to float here, so the divisions below are
            // floating point. A missing key gives 0 and the reply "0.0".
            float cacheSize = SharedPrefsProvider.getKidPrefs(context).getInt("PermanentStorageSize", 0);
            BigDecimal b = new BigDecimal(cacheSize/1024/1024);
            // Example: 1572864 bytes becomes 1.5 and is sent as "1.5". 1000000 bytes is about
            // 0.9537 and rounds half up to 0.95.
            float f = b.setScale(2,   BigDecimal.ROUND_HALF_UP).floatValue();
            result.put("size",""+f);
            callback.call(result);
        }
    }
}
