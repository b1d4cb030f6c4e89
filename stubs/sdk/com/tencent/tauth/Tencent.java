// Stand-in for the Tencent QQ open SDK's Tencent entry point; the SDK is not served. QQ is never
// installed here, so b(Activity) (isQQInstalled) answers false and a share reports that as an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context, String fileProviderAuthority) {
        return new Tencent();
    }

    /**
     * isQQInstalled.
     */
    public boolean b(Activity activity) {
        return false;
    }

    /**
     * shareToQQ.
     */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /**
     * shareToQzone.
     */
    public void b(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError("QQ is not installed"));
        }
    }
}
