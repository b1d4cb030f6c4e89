/*
 * Four static entry points share images or links to QQ or Qzone through the Tencent SDK. Each one
 * builds a new Tencent instance, stops with a tip when QQ is missing, fills a Bundle of share
 * fields, wraps the caller's ShareListener in an IUiListener, hands that listener to the host
 * activity, and only then sends. Image shares and the QQ link share go through shareToQQ; only the
 * Qzone link share calls shareToQzone.
 */
package com.quatanix.app.util.share;

import android.app.Activity;
import android.os.Bundle;

import com.apm.applog.R;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.utils.FileProviderUtils;
import com.quatanix.app.HyWebActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syronix.appfactory.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds share requests for QQ and Qzone. Every public method catches any Throwable and only
 * prints it, so a failure before the send call reaches no ShareListener callback.
 */
public class QQShareUtil {

    /**
     * Image share to a QQ chat; the file is passed only as its absolute path and never read here.
     */
    public static void shareToQQ(final Activity activity, File image, final ShareListener shareListener) {
        try {
            // A null activity already fails here at getApplicationContext and ends in the catch
            // without any callback; the FileProvider authority goes along with the application
            // context.
            Tencent api = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext(), FileProviderUtils.AUTHORITY);
            // When isQQInstalled returns false, the install tip is shown and the method returns
            // before any listener is created, so shareListener is never called.
            if (!api.isQQInstalled(activity)) {
                showInstallQqTip();
                return;
            }
            final Bundle params = new Bundle();
            // Image requests use req_type 5 and link requests use 1. Keep each value paired with
            // the keys set below it.
            params.putInt("req_type", 5);
            // appName is the app_name string of the imported R class.
            params.putString("appName", activity.getString(R.string.app_name));

            // A null or missing file leaves imageLocalUrl out instead of failing, and the request
            // is still sent without it.
            if (image != null && image.exists()) {
                params.putString("imageLocalUrl", image.getAbsolutePath());
            }

            IUiListener listener = createUiListener(shareListener);
            // Done before the send call, so the host activity already holds the listener when the
            // request starts.
            attachToActivity(listener, activity);

            // The SDK reports the outcome through listener, which createUiListener turns into
            // onSuccess, onError or onCancel.
            api.shareToQQ(activity, params, listener);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Link share to a QQ chat carrying title, summary, image URL and target URL.
     */
    public static void shareToQQ(final Activity activity, final String title, final String desc, final String logoUrl, final String targetUrl,
                                        final ShareListener shareListener) {
        try {
            Tencent api = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext(), FileProviderUtils.AUTHORITY);
            if (!api.isQQInstalled(activity)) {
                showInstallQqTip();
                return;
            }
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            // The link fields go into the Bundle as given, nulls included.
            params.putString("targetUrl", targetUrl);
            params.putString("appName", activity.getString(R.string.app_name));
            params.putString("title", title);
            params.putString("imageUrl", logoUrl);
            params.putString("summary", desc);

            IUiListener listener = createUiListener(shareListener);
            attachToActivity(listener, activity);

            api.shareToQQ(activity, params, listener);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void showInstallQqTip() {
        // The message asks the user to install QQ first; it is the only feedback when QQ is
        // missing.
        ActivityDialog.showMessage("请先安装QQ");
    }

    /**
     * Qzone image share; same arguments and the same missing-file handling as the QQ image share.
     */
    public static void shareToQZone(final Activity activity, File image, final ShareListener shareListener) {
        try {
            Tencent api = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext(), FileProviderUtils.AUTHORITY);
            if (!api.isQQInstalled(activity)) {
                showInstallQqTip();
                return;
            }
            final Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("appName", activity.getString(R.string.app_name));
            // cflag 1 is the only difference from shareImageToQq; req_type and the image key are
            // the same.
            params.putInt("cflag", 1);

            if (image != null && image.exists()) {
                params.putString("imageLocalUrl", image.getAbsolutePath());
            }

            IUiListener listener = createUiListener(shareListener);
            attachToActivity(listener, activity);

            // Still sent through shareToQQ, like the QQ image share; only the Qzone link share
            // below calls shareToQzone.
            api.shareToQQ(activity, params, listener);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Qzone link share; unlike the other three requests it sets no appName, and logoUrl is the one
     * argument that can't be null.
     */
    public static void shareToQZone(final Activity activity, final String title, final String desc, final String logoUrl, final String targetUrl,
                                           final ShareListener shareListener) {
        try {
            Tencent api = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext(), FileProviderUtils.AUTHORITY);
            if (!api.isQQInstalled(activity)) {
                showInstallQqTip();
                return;
            }
            final Bundle params = new Bundle();
            // Unlike the QQ link request, this one sends imageUrl as a list and goes through b
            // instead of a.
            params.putInt("req_type", 1);
            params.putString("title", title);
            // 组装图文信息，图片地址附加随机参数避免缓存。
            ArrayList<String> list = new ArrayList<>(1);
            // logoUrl must not be null: contains would throw, the catch swallows it, and nothing
            // is sent. The marker joins with & when a query already exists, e.g. "a.png?w=1"
            // becomes "a.png?w=1&_dc_=0.42", and "a.png" becomes "a.png?_dc_=0.42".
            if (logoUrl.contains("?")) {
                list.add(logoUrl+"&_dc_="+Math.random());
            } else {
                list.add(logoUrl+"?_dc_="+Math.random());
            }
            params.putStringArrayList("imageUrl", list);
            // targetUrl and summary go in as given, nulls included, as in the QQ link share.
            params.putString("targetUrl", targetUrl);
            params.putString("summary", desc);

            IUiListener listener = createUiListener(shareListener);
            attachToActivity(listener, activity);

            // The only call to shareToQzone; its outcome returns through the same listener
            // conversion as the other shares.
            api.shareToQzone(activity, params, listener);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    /**
     * A null shareListener turns every callback into a no-op. onWarning is never forwarded.
     */
    private static IUiListener createUiListener(final ShareListener shareListener) {
        // A new IUiListener per share, holding only the caller's ShareListener; each SDK callback
        // leads to at most one ShareListener call.
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The result object is dropped, so success carries no data to the caller.
                if (shareListener != null) {
                    shareListener.onSuccess();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (shareListener != null) {
                    // Only the errorMessage field of UiError is passed on as the message.
                    shareListener.onError(uiError.errorMessage);
                }
            }

            @Override
            public void onWarning(int i) {

            }

            @Override
            public void onCancel() {
                if (shareListener != null) {
                    shareListener.onCancel();
                }
            }
        };
    }


    /**
     * Both checks run independently, so an activity of both types gets the listener set twice. Any
     * other activity gets none.
     */
    private static void attachToActivity(final IUiListener listener, Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setQqAuthListener(listener);
        }
        if(activity instanceof HyWebActivity){
            ((HyWebActivity) activity).setShareListener(listener);
        }
    }


    /**
     * None of these fires when the share is not sent, whether because the tip was shown or an
     * exception was caught.
     */
    public interface ShareListener {
        /**
         * Called from the SDK's onComplete.
         */
        void onSuccess();

        void onError(String msg);

        void onCancel();
    }

}
