package cn.com.chinatelecom.account.api;

import android.content.Context;

/**
 * Stands in for China Telecom's account SDK (CtAuth), which is not served: init keeps the app's
 * credentials and tells the logger, if one is given.
 */
public class CtAuth {
    private static final CtAuth instance = new CtAuth();
    private String appId;
    private String appKey;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appKey, TraceLogger logger) {
        this.appId = appId;
        this.appKey = appKey;
        if (logger != null) {
            logger.info("CtAuth", "init " + appId);
        }
    }
}
