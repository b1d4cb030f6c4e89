/*
 * Runs one update check against the API and routes the answer. A missing status, updateType 0 or
 * an empty apk URL counts as up to date; otherwise the update is downloaded at once or offered in
 * a dialog. offer and download each report to the service with the status's taskId, so an accepted
 * offer sends both report types in turn. The user hears about an up-to-date app or a failed check
 * only when userAsked is set.
 */
package com.syronix.appfactory.common.utils;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.homework.base.Callback;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.dradenor.api.ApiManager;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.syronix.appfactory.R;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.utils.ActivityUtils;

/**
 * Asks the update service for a newer build and offers it; the apk is fetched by the system
 * download manager into Downloads. Offers and acceptances are reported back to the service.
 */
public class UpdateChecker {

    /**
     * Report type codes for reportUpdate: an accepted offer sends 1, then 2.
     */
    private static final int REPORT_OFFERED = 1;
    private static final int REPORT_ACCEPTED = 2;

    /**
     * userAsked: tell the user when the app is up to date or the check failed. downloadNow: fetch a
     * newer build without offering it first.
     */
    public static void checkUpdate(final Activity activity, final boolean userAsked, final boolean downloadNow) {
        // The running build's version name and code are what the service compares against.
        ApiManager.getInstance().checkAppUpdate(activity, BaseApplication.getVersionName(), BaseApplication.getVersionCode(),
                new Callback<CheckAppUpdateStatus>() {
                    @Override
                    public void callback(CheckAppUpdateStatus status) {
                        // The answer can arrive after the screen has closed; then nothing is
                        // shown.
                        if (ActivityUtils.isInvalid(activity)) {
                            return;
                        }
                        // Any of these three means there is no usable update.
                        if (status == null || status.updateType == 0 || TextUtils.isEmpty(status.apkUrl)) {
                            if (userAsked) {
                                ActivityDialog.showToast(activity.getString(R.string.update_is_latest));
                            }
                        } else if (downloadNow) {
                            download(activity, status);
                        } else {
                            offer(activity, status);
                        }
                    }
                }, new NetDownloader.NetErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // The toast shows the error code's own text.
                        if (userAsked && !ActivityUtils.isInvalid(activity)) {
                            ActivityDialog.showToast(error.getErrorCode().getErrorInfo());
                        }
                    }
                });
    }

    /**
     * A forced update leaves no way past the offer: declining closes the screen.
     */
    private static void offer(final Activity activity, final CheckAppUpdateStatus status) {
        report(activity, status, REPORT_OFFERED);
        // Only forceUp 1 forces; any other value lets the user put the update off.
        final boolean forced = status.forceUp == 1;
        // The service's tip text is used when present; otherwise a default message carrying
        // vcname.
        String message = TextUtils.isEmpty(status.tipContent)
                ? activity.getString(R.string.update_offer, status.vcname) : status.tipContent;
        new ActivityDialog().showDialog(activity,
                activity.getString(forced ? R.string.update_exit : R.string.update_later),
                activity.getString(R.string.update_now),
                new ActivityDialog.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        // Declining an update that isn't forced only closes the dialog.
                        if (forced) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void OnRightButtonClick() {
                        download(activity, status);
                    }
                }, message);
    }

    private static void download(Activity activity, CheckAppUpdateStatus status) {
        report(activity, status, REPORT_ACCEPTED);
        // The md5 from the status goes along with the URL, and the target is the public Downloads
        // directory.
        DownloadHelper.downloadWithWifiCheck(activity, 0, status.md5, status.apkUrl, Environment.DIRECTORY_DOWNLOADS);
    }

    private static void report(Activity activity, CheckAppUpdateStatus status, int type) {
        // The last two arguments are always null here.
        ApiManager.getInstance().reportUpdate(activity, status.taskId, type, null, null);
    }
}
