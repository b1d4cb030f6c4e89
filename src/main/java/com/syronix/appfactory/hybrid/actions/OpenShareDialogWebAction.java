/*
 * Shows the native share dialog with a bundled app image and reports share events back to the page
 * by running JavaScript in the calling web view. onAction stores the activity and callback first,
 * because createShareImage and evaluateJs read those fields. share then writes the image file,
 * opens the dialog and attaches a listener. Listener events become calls to
 * window.fePageShareResult or window.fePageShareSuccess, each made only if the page defines it.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtil;
import com.quatanix.app.util.share.ShareUtils;
import com.syronix.appfactory.R;
import com.syronix.appfactory.common.camera.PhotoId;
import com.syronix.appfactory.common.camera.util.DrawableUtils;
import com.syronix.appfactory.common.photo.core.PhotoFileCache;
import com.syronix.design.dialog.DialogBuilderFactory;
import com.dradenor.annotation.FeAction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openShareDialog")
public class OpenShareDialogWebAction extends WebAction {

    /**
     * Set by onAction before share runs. createShareImage uses it to load the drawable resource.
     */
    Activity activity;

    /**
     * Only its web view is used, to inject script; the callback itself is never called with data.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity context, JSONObject jsonObject, HybridWebView.ReturnCallback cb) {
        activity = context;
        callback = cb;
        share(context);
    }

    public void share(final Activity activity) {
        // Any failure while writing the image or building the dialog is printed and swallowed, so
        // the page gets no signal of it.
        try {
            ShareUtils shareUtils = new ShareUtils();
            shareUtils.showShareDialog(
                    new ShareUtils.ShareBuilder()
                            .setActivity(activity)
                            .setFile(createShareImage())
                            .setShareType(ShareUtils.ShareType.SHARE_PHOTO_TYPE)
            );
            shareUtils.setListener(new ShareUtils.DefaultShareCallbacks() {

                @Override
                public void onImageShareStart() {
                    // Share type codes sent to the page are 1 for image, 2 for text, 3 for
                    // timeline and 4 for session.
                    notifyShareType(activity, 1);
                }

                @Override
                public void onTextShareStart() {
                    notifyShareType(activity, 2);
                }

                @Override
                public void onTimelineShareStart() {
                    notifyShareType(activity, 3);
                }

                @Override
                public void onSessionShareStart() {
                    notifyShareType(activity, 4);
                }

                @Override
                public void onShareSucceeded() {
                    notifyShareSuccess();
                }

                @Override
                public void onShareResult(boolean ok) {
                    String msg = ok ? "微信分享失败" : "未安装微信，分享失败";
                    // Shows a toast whose text depends on the flag; nothing is sent to the page.
                    DialogBuilderFactory.showToast(msg);
                }

                @Override
                public void onShareFailed() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always reports shareSuccessType "qq", whichever channel finished.
     */
    private void notifyShareSuccess(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareSuccessType","qq");
            String js = "javascript:";
            // The guard skips the call when the page has not defined the handler, which avoids a
            // script error.
            js += "if(window&&window.fePageShareSuccess){";
            js += "window.fePageShareSuccess(" + jsonObject.toString() + ")";
            js += "}";
            // void(0) makes the javascript: string evaluate to undefined, so running it does not
            // replace the page content.
            js += "void(0);";
            evaluateJs(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyShareType(Activity activity, int type) {
        // Example: type 3 becomes the argument {"shareType":3} in the script built by
        // notifyShareResult.
        if (activity == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareType", type);
            String result = jsonObject.toString();
            notifyShareResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyShareResult(String result) {
        String js = "javascript:";
        js += "if(window&&window.fePageShareResult){";
        js += "window.fePageShareResult(" + result + ")";
        js += "}";
        js += "void(0);";
        evaluateJs(js);
    }

    private void evaluateJs(String js) {
        // Script is dropped silently when there is no callback or the callback has no web view.
        if (callback != null && callback.getWebview() != null) {
            callback.getWebview().loadJavaScript(js);
        }
    }

    private File createShareImage() {
        Drawable icon = activity.getResources().getDrawable(R.drawable.share_app_image);
        // The target file is looked up by PhotoId.SHARE_ACTION through PhotoFileCache.
        final File file = getSharePhotoFile();
        Bitmap scaledBitmap = DrawableUtils.toBitmap(icon);
        // The bitmap is written before the file is returned, so the dialog is handed an already
        // written image.
        BitmapUtil.writeToFile(scaledBitmap, file, 80);
        return file;
    }

    private File getSharePhotoFile() {
        return PhotoFileCache.getPhotoFile(PhotoId.SHARE_ACTION);
    }
}
