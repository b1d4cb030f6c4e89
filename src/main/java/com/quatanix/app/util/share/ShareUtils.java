/*
 * Shows a share sheet and hands the chosen target to the QQ or WeChat helpers. A caller fills a
 * ShareBuilder, may set a DefaultShareCallbacks listener, then calls showShareDialog. That method
 * checks the activity, falls back to a copied raw icon when no image file exists, copies the
 * builder values into instance fields and shows the dialog. Each button calls shareViaWeChat or
 * shareViaChannel with a fixed channel number, and those methods read the stored fields, so
 * showShareDialog must run before any button can act. One ShareUtils owns one dialog and one
 * listener.
 */
package com.quatanix.app.util.share;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.partner.ai.R;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.util.Tools;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.quatanix.app.preference.AppConfigPreference;
import com.syronix.appfactory.base.BaseApplication;

import java.io.File;
import java.util.Objects;

public class ShareUtils {
    /**
     * Read from preferences once, when the class loads, so later preference changes are not seen.
     * showShareDialog uses it when the builder's imageUrl is empty.
     */
    private static String shareLogoUrl = PreferenceHelper.getString(AppConfigPreference.SHARE_LOGO);
    /**
     * Also fixed at class load. It is ShareBuilder's default title and the value shareViaWeChat
     * compares the title against for timeline shares.
     */
    private static final String appName = BaseApplication.getApplication().getString(com.apm.applog.R.string.app_name);
    private String shareImageUrl;
    private File shareFile;
    private String shareTitle;
    private String shareDescription;
    private String shareWebpageUrl;
    private Activity activity;
    private ShareType shareType;
    private DefaultShareCallbacks listener;

    /**
     * Scratch copy of the raw icon in the image directory. Every instance uses the same path, and
     * the constructor deletes any copy left behind.
     */
    private File iconFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirType.IMAGE), "icon.jpg");
    /**
     * Created per instance. showShareDialog shows it, and the share paths and the cancel button
     * dismiss it.
     */
    private com.baidu.homework.common.ui.dialog.ActivityDialog shareDialog = new com.baidu.homework.common.ui.dialog.ActivityDialog();
    /**
     * Its rawResId and url are used by the QQ and WeChat paths only when shareType is null.
     */
    private SHARE_ICON shareIcon = SHARE_ICON.LAUNCHER;

    public enum SHARE_ICON {
        /**
         * The url comes from the same preference as shareLogoUrl and is read when the enum
         * initializes.
         */
        LAUNCHER(R.raw.icon, PreferenceHelper.getString(AppConfigPreference.SHARE_LOGO));

        public int rawResId;
        public String url;

        SHARE_ICON(int rawResId, String url) {
            this.rawResId = rawResId;
            this.url = url;
        }
    }

    /**
     * Concrete, empty subclass, so callers can create or extend the hooks. setListener accepts
     * only this type.
     */
    public static class DefaultShareCallbacks extends ShareCallbacks {

    }

    /**
     * Every hook is a no-op, so a listener overrides only the events it needs. The share methods
     * check the listener for null before each call.
     */
    public abstract static class ShareCallbacks {
        public void onShareStart() {
        }

        public void onShareResult(boolean success) {

        }

        public void onImageShareStart() {
        }

        public void onTextShareStart() {
        }

        public void onShareSucceeded() {
        }

        public void onShareCancelled() {
        }

        public void onShareFailed() {
        }

        public void onWeChatShareStart() {
        }

        public void onTimelineShareStart() {
        }

        public void onSessionShareStart() {
        }

        public void onShareFinished() {
        }

    }

    /**
     * Static, so the value from the most recent showShareDialog call is shared by all instances.
     */
    private static String sharePageUrl;

    public enum ShareType {
        SHARE_PHOTO_TYPE,//分享图片
        SHARE_TEXT_AND_PHOTO_TYPE,//分享标题&描述&网页地址&图片
    }


    /**
     * Removes an icon copy left by an earlier share, so showShareDialog copies a fresh one when
     * needed.
     */
    public ShareUtils() {
        FileUtils.deleteFile(iconFile);
    }

    /**
     * Only activity, file and shareType have setters. The other fields keep these defaults unless
     * they are assigned directly, which their package-private access allows inside this package.
     */
    public static class ShareBuilder {

        Activity activity;
        File file;
        String title = appName;
        String description = "";
        String webpageUrl = "";
        String imageUrl = "";
        CharSequence dialogTitle = "";
        String pageUrl = "";
        private boolean autoDismiss = true;

        ShareType shareType = ShareType.SHARE_PHOTO_TYPE;

        public ShareBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public ShareBuilder setShareType(ShareType shareType) {
            this.shareType = shareType;
            return this;
        }


    }

    /**
     * Handles the QQ targets: 3 shares to a QQ friend and 4 to QZone, while 1, 2 or any other
     * number start no share. The listener gets onShareStart, then the start hook and
     * onShareFinished before the QQ call, so onShareFinished fires when the share is handed off,
     * not when it completes. The callback reports success, error or cancel to the listener and
     * shows a toast on success or error.
     */
    private void shareViaChannel(final int channel) {
        if (listener != null) {
            listener.onShareStart();
        }

        QQShareUtil.ShareListener callback = new QQShareUtil.ShareListener() {

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onShareSucceeded();
                }
                reportShareSuccess(channel, shareWebpageUrl, shareImageUrl);
                com.baidu.homework.common.ui.dialog.ActivityDialog.showToast(activity, R.string.common_share_succes, false);
                shareDialog.dismissDialog();
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onShareFailed();
                }
                ActivityDialog.showToast(activity, error, false);
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onShareCancelled();
                }
                shareDialog.dismissDialog();
            }
        };

        String webpageUrl = shareWebpageUrl;
        switch (channel) {
            case 3:
                if (listener != null) {
                    listener.onImageShareStart();
                    listener.onShareFinished();
                }
                // Photo shares send the file, and text-and-photo shares send the title,
                // description, image URL and page URL. The last branch runs only when shareType is
                // null, which setShareType(null) allows, and it uses the icon's preference URL
                // instead.
                if (shareType == ShareType.SHARE_PHOTO_TYPE) {
                    QQShareUtil.shareToQQ(activity, shareFile, callback);
                } else if (shareType == ShareType.SHARE_TEXT_AND_PHOTO_TYPE) {
                    QQShareUtil.shareToQQ(activity, shareTitle, shareDescription, shareImageUrl, webpageUrl, callback);
                } else {
                    QQShareUtil.shareToQQ(activity, shareTitle, shareDescription, shareIcon.url, webpageUrl, callback);
                }
                break;

            case 4:
                if (listener != null) {
                    listener.onTextShareStart();
                    listener.onShareFinished();
                }
                if (shareType == ShareType.SHARE_PHOTO_TYPE) {
                    QQShareUtil.shareToQZone(activity, shareFile, callback);
                } else if (shareType == ShareType.SHARE_TEXT_AND_PHOTO_TYPE) {
                    QQShareUtil.shareToQZone(activity, shareTitle, shareDescription, shareImageUrl, webpageUrl, callback);
                } else {
                    QQShareUtil.shareToQZone(activity, shareTitle, shareDescription, shareIcon.url, webpageUrl, callback);
                }
                break;

            case 1:
            case 2:
            default:
                break;
        }

        // Reached for every channel right after the QQ call returns, so the dialog closes without
        // waiting for the callback.
        reportShareResult(channel, shareWebpageUrl, shareImageUrl);
        shareDialog.dismissDialog();
    }

    private static void reportShareResult(int channel, String webpageUrl, String logo) {
    }

    private static void reportShareSuccess(int channel, String webpageUrl, String logo) {
    }

    /**
     * Handles the WeChat targets: 1 maps to a chat session and 2 to the timeline, and any other
     * number leaves type null. The result listener only forwards WeChatShareUtil's boolean to
     * onShareResult; the succeeded, cancelled and failed hooks are not called on this path.
     */
    private void shareViaWeChat(final int channel) {
        if (listener != null) {
            listener.onWeChatShareStart();
        }
        String shareAddress = shareWebpageUrl;

        WeChatShareUtil weChatUtil = new WeChatShareUtil();

        // description holds the title and url holds the description, and the calls below pass them
        // in that order.
        String description = shareTitle;
        String url = shareDescription;
        weChatUtil.setListener(new WeChatShareUtil.ShareResultListener() {

            @Override
            public void onResult(boolean success) {
                if (listener != null) {
                    listener.onShareResult(success);
                }
            }
        });

        WeChatShareUtil.WeChatShareType type = null;
        switch (channel) {
            case 1:
                type = WeChatShareUtil.WeChatShareType.SESSION;
                if (listener != null) {
                    listener.onSessionShareStart();
                    listener.onShareFinished();
                }
                break;

            case 2:
                type = WeChatShareUtil.WeChatShareType.TIMELINE;
                if (listener != null) {
                    listener.onTimelineShareStart();
                    listener.onShareFinished();
                }
                break;

            case 3:
            case 4:
            default:
                break;
        }

        if (shareType == ShareType.SHARE_PHOTO_TYPE) {
            weChatUtil.shareImage(activity, type, shareFile);
            shareDialog.dismissDialog();

        } else if (shareType == ShareType.SHARE_TEXT_AND_PHOTO_TYPE) {

            if (type == WeChatShareUtil.WeChatShareType.TIMELINE) {
                // Example: with title "Quiz" and description "Try it", both text arguments become
                // "Quiz". When the title is still appName, both become "Try it". shareWebpage then
                // uses the description argument as the timeline title.
                if (!description.equals(appName)) {
                    url = description;
                }
                // shareFile is passed as the thumbnail, and shareWebpage deletes it once it has
                // been decoded, so a file given to the builder may be gone afterwards.
                weChatUtil.shareWebpage(activity, type, url, url, shareFile, shareAddress);

            } else if (type == WeChatShareUtil.WeChatShareType.SESSION) {
                weChatUtil.shareWebpage(activity, type, description, url, shareFile, shareAddress);
            }
            shareDialog.dismissDialog();
        } else {
            // Reached only when shareType is null. It copies the icon's raw resource to iconFile
            // for the thumbnail and needs mounted external storage with an app files directory.
            if ("mounted".equals(Environment.getExternalStorageState())
                    && activity.getExternalFilesDir(null) != null) {
                boolean b = FileUtils.copyRawToFile(activity, shareIcon.rawResId, iconFile);

                if (b) {
                    weChatUtil.shareWebpage(activity, type,
                            description, url, iconFile, shareAddress);
                    shareDialog.dismissDialog();
                } else {
                    ActivityDialog.showToast(activity, R.string.common_share_fail, false);
                }
            } else {
                ActivityDialog.showToast(activity, R.string.common_share_fail_nosd, false);
            }
        }

        // This dismissal follows every branch, so the dialog also closes after the failure toasts.
        reportShareResult(channel, shareWebpageUrl, shareImageUrl);
        shareDialog.dismissDialog();
    }

    /**
     * Wires the four targets to fixed channel numbers: 1 WeChat chat, 2 WeChat timeline, 3 QQ
     * friend, 4 QZone. These numbers must match the switch cases in shareViaWeChat and
     * shareViaChannel.
     */
    private void setupButtons(View contentView) {
        final int wxSession = 1;
        final int WXTimeline = 2;
        final int qqFriend = 3;
        final int qqZone = 4;

        View wechatRl = contentView.findViewById(R.id.common_share_ll_wechat_friends);
        View cancelRl = contentView.findViewById(R.id.tv_cancel);
        cancelRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareDialog.dismissDialog();
            }
        });

        View cycleRl = contentView.findViewById(R.id.common_share_ll_wechat_circle);
        View qqFriendRl = contentView.findViewById(R.id.common_share_ll_qq_friend);
        View qqzoneRl = contentView.findViewById(R.id.common_share_ll_qq_zone);

        wechatRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareViaWeChat(wxSession);

            }
        });

        cycleRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareViaWeChat(WXTimeline);

            }
        });

        qqFriendRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareViaChannel(qqFriend);
            }
        });

        qqzoneRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareViaChannel(qqZone);
            }
        });

    }

    /**
     * Replaces any earlier listener, and null turns off all callbacks.
     */
    public void setListener(DefaultShareCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Throws NullPointerException when the builder or its activity is null. When the activity is
     * finishing, it only shows a toast and returns.
     */
    public void showShareDialog(ShareBuilder shareBuilder) {
        Objects.requireNonNull(shareBuilder, "shareBuilder must not be null");
        Objects.requireNonNull(shareBuilder.activity, "shareBuilder's activity must not be null");

        activity = shareBuilder.activity;

        if (activity.isFinishing()) {
            ActivityDialog.showToast(BaseApplication.getApplication().getResources().getString(R.string.common_share_fail));
            return;
        }
        final boolean isSdAvailable = "mounted".equals(Environment.getExternalStorageState()) &&
                activity != null && activity.getExternalFilesDir(null) != null;

        // A null or nonexistent file is replaced by a copy of the raw icon. Without storage, or if
        // the copy fails, the method shows a toast and returns without showing the dialog.
        boolean isFileReady = (shareBuilder.file != null && shareBuilder.file.exists());

        if (!isFileReady) {

            if (isSdAvailable) {
                boolean b = FileUtils.copyRawToFile(activity, R.raw.icon, iconFile);
                if (!b) {
                    ActivityDialog.showToast(activity, R.string.common_share_fail, false);
                    shareDialog.dismissDialog();
                    return;
                } else {
                    shareBuilder.file = iconFile;
                }

            } else {
                ActivityDialog.showToast(activity, R.string.common_share_fail_nosd, false);
                shareDialog.dismissDialog();
                return;
            }
        }

        if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
            shareBuilder.imageUrl = shareLogoUrl;
        }

        // The button handlers read these fields when tapped, and a later showShareDialog call
        // overwrites them.
        shareTitle = shareBuilder.title;
        shareDescription = shareBuilder.description;
        shareWebpageUrl = shareBuilder.webpageUrl;
        shareImageUrl = shareBuilder.imageUrl;
        shareFile = shareBuilder.file;
        shareType = shareBuilder.shareType;

        sharePageUrl = shareBuilder.pageUrl;

        View view = View.inflate(activity, R.layout.common_dialog_share, null);
        setupButtons(view);
        if (TextUtils.isEmpty(shareBuilder.dialogTitle)) {
            shareBuilder.dialogTitle = activity.getString(R.string.common_share_share);
        }
        // The modifier stretches the content to fill its parent, gives it a transparent
        // background, and resets the title and content paddings.
        shareDialog.showViewDialog(activity, null, null, null, null, view, true,
                true, null, -1, false, new com.baidu.homework.common.ui.dialog.core.DialogModifier() {
                    @Override
                    protected void customModify(AlertController alertController, View view) {
                        super.customModify(alertController, view);

                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                        view.setLayoutParams(layoutParams);
                        view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

                        View v = view.findViewById(R.id.iknow_alert_dialog_title_template);
                        if (v != null) {
                            v.setPadding(v.getPaddingLeft(), Tools.dp2px(20.0F), v.getPaddingRight(), Tools.dp2px(26.0F));
                        }

                        v = view.findViewById(R.id.iknow_alert_dialog_custom_content);
                        if (v != null) {
                            v.setPadding(0, 0, 0, 0);
                        }
                    }
                }.setCancelable(true));
    }

}
