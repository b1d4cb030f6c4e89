/*
 * Sends web-page and image shares to WeChat through its open SDK and decides how an image path is
 * handed over. Each share creates an API object with the app id, checks that the client is
 * installed (and new enough for the timeline), registers the app, builds a WXMediaMessage and
 * sends it with the scene chosen by the share type. On API level 24 and later, when the client
 * supports it, shareImage copies the image into app storage and passes a FileProvider content URI,
 * with read permission granted to the WeChat package, instead of a raw path. A
 * ShareResultListener, if set, hears only the availability and registration failures.
 */
package com.quatanix.app.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.UiUtils;
import com.baidu.homework.common.utils.UrlEncoder;
import com.partner.ai.R;
import com.quatanix.app.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syronix.appfactory.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WeChatShareUtil {
    /**
     * Computed once at class load and used for every API instance and registration.
     */
    private static String appId = getAppId();
    private ShareResultListener listener;

    public enum WeChatShareType {
        TIMELINE,
        SESSION
    }

    public WeChatShareUtil() {

    }

    /**
     * Shows a toast and returns false when WeChat is missing, or when a timeline share is asked
     * for and the client's reported API level is below the constant. A chat share or a null type
     * skips the level check.
     */
    private boolean checkWeChatAvailable(Context context, IWXAPI weixinApi, WeChatShareType type) {
        if (!weixinApi.isWXAppInstalled()) {
            ActivityDialog.showToast(context.getString(R.string.common_we_chat_not_installed));
            return false;
        }

        if (weixinApi.getWXAppSupportAPI() < 0x21020001
                && type == WeChatShareType.TIMELINE) {
            ActivityDialog.showToast(context.getString(R.string.common_timeline_unsupport));
            return false;
        }

        return true;
    }

    /**
     * The listener hears false when WeChat is unavailable and true when registration fails. A
     * message that is sent reports nothing.
     */
    public void shareWebpage(Activity activity, WeChatShareType type,
                             String title, String description, File thumbFile, String address) {

        IWXAPI weixinApi = WXAPIFactory.createWXAPI(activity, appId);

        if (!checkWeChatAvailable(activity, weixinApi, type)) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }

        if (!weixinApi.registerApp(appId)) {
            if (listener != null) {
                listener.onResult(true);
            }
            ActivityDialog.showToast(activity, R.string.common_share_weixin_fail, false);
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = address;

        WXMediaMessage msg = new WXMediaMessage();
        // A timeline message uses the description as its title, which is why ShareUtils passes
        // matching strings in that case.
        msg.title = (type == WeChatShareType.TIMELINE) ? description : title;
        msg.description = description;
        msg.mediaObject = webPage;

        // The thumbnail is sampled to 150 by 150 and compressed at quality 80. The source file is
        // deleted once decoded, so callers cannot rely on it afterwards.
        if (thumbFile != null && thumbFile.exists()) {
            Bitmap thumbImage = UiUtils.decodeSampledBitmap(thumbFile, 150, 150);
            if (thumbImage != null) {
                //清理缓存文件
                FileUtils.deleteFile(thumbFile);
                byte[] thumbData = UiUtils.bitmapToBytes(thumbImage, 80);
                msg.thumbData = thumbData;
                thumbImage.recycle();
            }
        }

        SendMessageToWX.Req resp = new SendMessageToWX.Req();
        resp.transaction = String.valueOf(System.currentTimeMillis());
        resp.message = msg;
        // Any type other than SESSION, including null, goes to the timeline. A null type also
        // passed the availability check without the level test.
        resp.scene = (type == WeChatShareType.SESSION) ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        weixinApi.sendReq(resp);
    }

    /**
     * Reports availability and registration failures to the listener the same way shareWebpage
     * does, but a missing image or a read error only shows a toast.
     */
    public void shareImage(Activity activity, WeChatShareType type,
                           File image) {
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(activity, appId);
        if (!checkWeChatAvailable(activity, weixinApi, type)) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        if (!weixinApi.registerApp(appId)) {
            if (listener != null) {
                listener.onResult(true);
            }
            ActivityDialog.showToast(activity, R.string.common_share_weixin_fail, false);
            return;
        }
        if (image == null || !image.exists()) {
            ActivityDialog.showToast(activity, R.string.common_share_weixin_fail, false);
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(image);
            bos = new ByteArrayOutputStream();
            // The whole file is read into memory and sent as imageData as well as by path.
            FileUtils.copyStream(fis, bos);
            // On API 24 and later, with a client that supports it, the path is a content URI from
            // getSharableFilePath; otherwise it is the plain file path.
            if (isNougatOrLater() && isFileShareSupported(BaseApplication.getApplication())) {
                imgObj.setImagePath(getSharableFilePath(image));
                LogUtil.logInfo("WeChatShareUtil", "fileProvider file path");
            } else {
                imgObj.setImagePath(image.getPath());
                LogUtil.logInfo("WeChatShareUtil", "normal file path");
            }
            imgObj.imageData = bos.toByteArray();
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // This thumbnail uses quality 70, and the image file is not deleted here.
            Bitmap bitmap = UiUtils.decodeSampledBitmap(image, 150, 150);
            if (bitmap != null) {
                byte[] thumbData = UiUtils.bitmapToBytes(bitmap, 70);
                msg.thumbData = thumbData;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "" + System.currentTimeMillis();
            req.message = msg;
            req.scene = (type == WeChatShareType.SESSION) ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            weixinApi.sendReq(req);
            return;
        } catch (Exception e) {
            ActivityDialog.showToast(activity, R.string.common_share_weixin_fail, false);
            if (type == WeChatShareType.SESSION) {
                NStatLogger.logEventWithKey("SHARE_ERROR", "WEIXIN");
            } else {
                NStatLogger.logEventWithKey("SHARE_ERROR", "TIMELINE");
            }
            return;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(ShareResultListener listener) {
        this.listener = listener;
    }


    /**
     * True when the installed client's reported API level is at least the constant. shareImage
     * uses this to decide whether to pass a content URI.
     */
    public boolean isFileShareSupported(Context context) {
        boolean isFileShareSupport = false;
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, appId);
        int supportVersion = weixinApi.getWXAppSupportAPI();
        if (supportVersion >= 0x27000D00) {
            isFileShareSupport = true;
        } else {
            isFileShareSupport = false;
        }
        return isFileShareSupport;
    }


    public boolean isNougatOrLater() {
        if (Build.VERSION.SDK_INT >= 24) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the image to shareData/share plus its extension under the app's external files
     * directory, replacing any earlier copy, and returns a content URI for the copy. For example,
     * /a/b/pic.png becomes .../shareData/share.png. If preparing the target or copying throws, the
     * original path is returned; if the copy is missing afterwards, getFileUri yields null.
     */
    public String getSharableFilePath(File file) {
        String shareFilePath = "";
        String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
        String newPramFile = extension;
        if (UrlEncoder.isEmpty(extension)) {
            newPramFile = ".jpg";
        }
        File shareFile;
        try {
            shareFilePath = BaseApplication.getApplication().getExternalFilesDir(null) + "/shareData/share" + newPramFile;
            LogUtil.logInfo("WeChatShareUtil", "shareFilePath: " + shareFilePath);
            shareFile = new File(shareFilePath);
            if (shareFile.exists()) {
                LogUtil.logInfo("WeChatShareUtil", "delete result" + shareFile.delete());
            }

            // mkdirs creates the parent directory of the target before the copy. The result is only
            // logged.
            boolean isSuccess = shareFile.getParentFile().mkdirs();
            LogUtil.logInfo("WeChatShareUtil", "create file result : " + isSuccess);
        } catch (Exception e1) {
            e1.printStackTrace();
            return file.getPath();
        }
        try {
            FileUtils.copyFile(file, shareFile);
            return getFileUri(BaseApplication.getApplication(), shareFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Returns null when the file is null or missing.
     */
    public String getFileUri(Context context, File file) {
        String uriStr = null;
        if (file != null && file.exists()) {
            // FileProvider throws unless the manifest declares a provider with this authority, the
            // package name plus .fileprovider. Read access to the resulting URI is granted to the
            // WeChat package.
            String authority = context.getPackageName() + ".fileprovider";
            Uri cameraUri = FileProvider.getUriForFile(context, authority, file);
            context.grantUriPermission("com.tencent.mm", cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriStr = cameraUri.toString();
        }
        return uriStr;
    }

    public interface ShareResultListener {

        /*
         * 微信分享结果回调
         *
         * @param isImplicated 微信未安装或不支持分享到朋友圈时为 false，注册微信失败时为 true
         */
        void onResult(boolean isImplicated);
    }

    public static String getAppId() {
        if (BaseApplication.isEnabled()) {
        }

        return "YOUR_WECHAT_APP_ID";
    }
}
