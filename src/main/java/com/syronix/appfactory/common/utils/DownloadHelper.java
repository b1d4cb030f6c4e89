/*
 * Downloads files over HTTP in two ways. downloadFile runs an in-app AsyncTask that streams a URL
 * into a target file, shows progress in an ongoing notification or a modal dialog, and reports
 * success to a callback on the main thread. The enqueue methods instead hand the URL to the
 * platform DownloadManager. They then record the request in a local table and prune rows older
 * than a week. runningTasks, keyed by the target file's absolute path, is shared by downloadFile
 * and the task's finish and cancel paths, so a new download for a file cancels the one already
 * running for it.
 */
package com.syronix.appfactory.common.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.baidu.homework.base.Callback;
import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.dialog.ProgressDialog;
import com.baidu.homework.common.utils.NetUtils;
import com.syronix.android.db.model.SystemDownloadTaskModel;
import com.syronix.android.db.table.SystemDownloadTaskTable;
import com.syronix.appfactory.R;
import com.syronix.appfactory.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {

    /**
     * Maps a target file's absolute path to the task writing it. Weak references let a finished
     * task be collected even if its entry lingers. Entries are removed when a task finishes or is
     * cancelled.
     */
    static Map<String, WeakReference<DownloadTask>> runningTasks = new HashMap<String, WeakReference<DownloadTask>>();

    /**
     * Cancels any task already registered for this file's path before starting the new one, then
     * registers the new task under the same path.
     */
    public static void downloadFile(Activity mContext, File targetFile, String url, String tickerText, String title, boolean notify, Callback<Boolean> callback) {
        if (runningTasks.containsKey(targetFile.getAbsolutePath())) {
            WeakReference<DownloadTask> ref = runningTasks.remove(targetFile.getAbsolutePath());
            DownloadTask task = ref.get();
            if (task != null) {
                task.cancel(true);
            }
        }
        DownloadTask task = new DownloadTask(mContext, targetFile, url, tickerText, title, notify, callback);
        // From API 11, execute() runs tasks one after another, so the thread pool executor lets
        // downloads of different files run in parallel.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
        runningTasks.put(targetFile.getAbsolutePath(), new WeakReference<DownloadTask>(task));
    }

    /**
     * Streams one URL into one file. Progress arrives as (contentLength, downloadedSize) pairs
     * that are drawn on the main thread, and the result reaches the callback only if the task was
     * not cancelled.
     */
    private static class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        private boolean showNotification;
        private File targetFile;

        private int totalSize;
        private NotificationManager notificationManager;
        private ProgressDialog progressDialog;
        private Notification notification;
        private NotificationCompat.Builder notificationBuilder;
        private String url;
        private Callback<Boolean> callback;

        public DownloadTask(Activity activity, File targetFile, String url, String tickerText, String title, boolean notify, Callback<Boolean> callback) {
            super();
            this.targetFile = targetFile;
            this.url = url;
            this.callback = callback;
            this.showNotification = notify;

            // Notification mode and dialog mode exclude each other: only notificationManager or
            // progressDialog is set, and the progress, finish and cancel paths branch on
            // showNotification to use the same one.
            if (notify) {
                notificationManager = (NotificationManager) BaseApplication.getApplication().getSystemService(
                        Context.NOTIFICATION_SERVICE);
                PendingIntent contentIntent = PendingIntent.getActivity(BaseApplication.getApplication(), 0, new Intent(),
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // API 14 and later use NotificationCompat.Builder, and a non-null builder later
                // tells onDownloadProgress which path to take. Older releases build a Notification
                // by hand with a custom RemoteViews layout.
                if (Build.VERSION.SDK_INT >= 14) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationBuilder = new NotificationCompat.Builder(BaseApplication.getApplication(), "zyb_download_subscribe");
                    } else {
                        notificationBuilder = new NotificationCompat.Builder(BaseApplication.getApplication());
                    }
                    //noinspection deprecation
                    notificationBuilder.setOngoing(true)
                            .setContentTitle(title).setTicker(tickerText)
                            .setSmallIcon(activity.getApplicationInfo().icon)
                            .setContentText(BaseApplication.getApplication().getString(R.string.common_downloading))
                            .setWhen(System.currentTimeMillis())
                            .setUsesChronometer(true);

                } else {
                    RemoteViews contentView = new RemoteViews(BaseApplication.getApplication().getPackageName(),
                            R.layout.common_notification);
                    contentView.setImageViewResource(R.id.common_iv_icon, R.mipmap.ic_launcher);
                    contentView.setTextViewText(R.id.common_tv_title, title);
                    contentView.setChronometer(R.id.common_cm_chronometer, SystemClock.elapsedRealtime(), null, true);

                    notification = new Notification();
                    notification.icon = activity.getApplicationInfo().icon;
                    notification.tickerText = tickerText;
                    notification.when = System.currentTimeMillis();
                    notification.contentIntent = contentIntent;
                    notification.contentView = contentView;
                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                }
                // Clears any notification left by an earlier download, because every download here
                // uses the same notification id.
                notificationManager.cancel(R.id.message_download_message_id);
            } else {
                progressDialog = ProgressDialog.showDialog(activity, title, null, true, false, null);
            }
        }

        /**
         * Removes the map entry and hides the progress UI without calling the callback, so a
         * cancelled download reports nothing. Exceptions while hiding the UI are swallowed.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            runningTasks.remove(targetFile.getAbsolutePath());
            try {
                if (showNotification) {
                    notificationManager.cancel(R.id.message_download_message_id);
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {

            }
        }

        /**
         * Runs from onPostExecute on the main thread. The UI is removed before the callback runs.
         * The isCancelled check keeps a result from reaching the callback when cancellation raced
         * with completion, and exceptions thrown by the callback are swallowed.
         */
        protected void onDownloadFinished(Boolean result) {
            runningTasks.remove(targetFile.getAbsolutePath());
            try {
                if (showNotification) {
                    notificationManager.cancel(R.id.message_download_message_id);
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {

            }
            if (!isCancelled()) {
                try {
                    if (callback != null) callback.callback(result);
                } catch (Exception ex) {

                }
            }
        }

        /**
         * A negative length, either the initial (-1, -1) or an unknown server length, switches the
         * bar to indeterminate.
         */
        protected void onDownloadProgress(Integer... progress) {
            int contentLength = progress[0];
            int downloadSize = progress[1];
            try {
                if (showNotification) {
                    if (notificationBuilder != null) {
                        notificationBuilder.setProgress(contentLength, downloadSize, contentLength < 0);
                        notificationManager.notify(R.id.message_download_message_id,
                                notificationBuilder.build());
                    } else {
                        notification.contentView.setProgressBar(R.id.common_pb_progress, contentLength, downloadSize,
                                contentLength < 0);
                        notificationManager.notify(R.id.message_download_message_id,
                                notification);
                    }
                } else {
                    progressDialog.setIndeterminateMode(contentLength < 0);
                    // The dialog shows a percentage: with length 2048 and 512 bytes written, 512 /
                    // 2048 * 100 gives 25. A length of zero leaves the bar untouched.
                    if (contentLength > 0) {
                        progressDialog.setMaxProgress(100);
                        progressDialog.updateProgress((int) (((float) downloadSize) / contentLength * 100));
                    }
                }
            } catch (Exception ex) {

            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            onDownloadProgress(progress);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDownloadFinished(result);
        }

        /**
         * Runs on a worker thread. Returns true once the read loop ends, whether the stream ended
         * or the task was cancelled, and false on any exception. Both streams are closed in
         * finally either way.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            long startTime = 0;
            try {
                // Publishing (-1, -1) before connecting turns the progress view indeterminate
                // while the connection opens.
                publishProgress(-1, -1);
                URL sourceUrl = new URL(url);
                startTime = SystemClock.elapsedRealtime();
                conn = (HttpURLConnection) sourceUrl.openConnection();
                conn.setConnectTimeout(30000);  // 设置连接超时时间30s
                conn.setReadTimeout(30000); // 设置读取超时时间30s
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                if (Build.VERSION.SDK_INT > 13) {
                    conn.setRequestProperty("Connection", "close");
                }
                // An empty Accept-Encoding asks for an unencoded body, so the bytes read line up
                // with the length the server reports.
                conn.setRequestProperty("Accept-Encoding", "");
                is = conn.getInputStream();
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }
                fos = new FileOutputStream(targetFile);
                totalSize = conn.getContentLength();

                byte[] buffer = new byte[1024];
                int ch = -1;
                int downloadedSize = 0;
                long lastReportTime = SystemClock.elapsedRealtime();
                // Cancellation is checked before each 1 KB read, so a cancelled task stops after
                // at most one more read.
                while (!isCancelled() && (ch = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, ch);
                    downloadedSize += ch;
                    long currentTime = SystemClock.elapsedRealtime();
                    // Progress is published at most about once per second so the main thread is
                    // not flooded.
                    if ((currentTime - lastReportTime) > 1000) {
                        lastReportTime = currentTime;
                        publishProgress(totalSize, downloadedSize);
                    }
                }

                conn.disconnect();
                // Speed is whole bytes per whole second of the reported length. The duration is
                // cut to whole seconds and raised to at least 1 to avoid dividing by zero:
                // 5,000,000 bytes over 2,500 ms gives 2500 / 1000 = 2 and a logged speed of
                // 2,500,000.
                long duration = (SystemClock.elapsedRealtime() - startTime);
                // 不足一秒按一秒计算，避免除零
                float speed = totalSize / Math.max(duration / 1000, 1);
                if (NStatLogger.isEnabled()) {
                    NStatLogger.logParams("DOWNLOAD", new String[]{
                            "url", url,
                            "duration", String.valueOf(duration),
                            "speed", String.valueOf(speed)});
                }
                return true;
            } catch (Exception e) {
                // Any failure, such as a malformed URL, a timeout or an I/O error, is logged with
                // its message and falls through to return false.
                e.printStackTrace();
                if (NStatLogger.isEnabled()) {
                    NStatLogger.logParams("DOWNLOAD", new String[]{
                            "url", url,
                            "error", e.getMessage()});
                }
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * On Wi-Fi the download is enqueued at once. Otherwise the user is asked first: the right
     * button continues, and the left (cancel) button does nothing. The download id is discarded.
     */
    public static void downloadWithWifiCheck(
            Activity activity,
            final int type,
            final String extra,
            String url,
            String dirType) {
        if (NetUtils.isWifiConnected()) {
            enqueueDownload(activity, type, extra, url, dirType);
        } else {
            new ActivityDialog().showDialog(activity, "取消", "继续下载", new ActivityDialog.ButtonClickListener() {
                @Override
                public void OnRightButtonClick() {
                    enqueueDownload(activity, type, extra, url, dirType);
                }

                @Override
                public void OnLeftButtonClick() {

                }
            }, activity.getString(R.string.download_none_wifi_prompt));
        }
    }

    /**
     * A null file name makes the name come from the URL and leaves the request without a title.
     */
    public static long enqueueDownload(Context context, int type, String extra, String url, String dirType) {
        return enqueueDownloadToDir(context, type, null, extra, url, dirType);
    }

    // fileName 同时用作下载通知的标题
    public static long enqueueDownloadToDir(Context context, int type, String fileName, String extra, String url, String dirType) {
        return enqueueSystemDownload(context, type, fileName, fileName, extra, url, dirType);
    }


    /**
     * Returns the DownloadManager id, or -1 after an error toast if any step throws. The file goes
     * to the public external directory named by dirType, and the system notification stays visible
     * after completion.
     */
    public static long enqueueSystemDownload(Context context, int type, String fileName, String title, String extra, String url, String dirType) {
        try {
            if (fileName == null) {
                fileName = URLUtil.guessFileName(url, null, null);
            }
            DownloadManager systemDownloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(
                    uri);
            request.setTitle(title);
            request.setDestinationInExternalPublicDir(dirType, fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            long downloadId = systemDownloadManager.enqueue(request);

            ActivityDialog.showToast("正在下载，通知栏查看进度");

            SystemDownloadTaskModel entry = new SystemDownloadTaskModel();
            entry.id = downloadId;
            entry.type = type;
            entry.url = url;
            entry.extra = extra;
            entry.time = System.currentTimeMillis();
            recordDownloadTask(entry);
            SystemDownloadTaskTable.replace(entry);
            // Prunes rows older than seven days: 7 * 24 * 3600000 is 604,800,000 ms before now.
            SystemDownloadTaskTable.delete("time<?", System.currentTimeMillis() - 7 * 24 * 3600000L);
            return downloadId;
        } catch (Exception e) {
            ActivityDialog.showToast(context.getString(R.string.common_download_error));
            return -1;
        }
    }

    private static final Map<String, Long> taskTimes = new HashMap<>();

    /**
     * Drops any taskTimes entry for the task's URL. A null task is ignored.
     */
    public static void recordDownloadTask(SystemDownloadTaskModel task) {
        if (task != null) {
            clearTaskTime(task.url);
        }
    }

    public static void clearTaskTime(String url) {
        taskTimes.remove(url);
    }
}
