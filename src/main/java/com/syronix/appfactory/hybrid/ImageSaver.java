/*
 * Saves images for the web layer in two ways: by copying a local file into the device gallery, or
 * by downloading a url through the system download queue. Saving runs on the calling thread.
 * Downloading runs on a background executor and reports back on the main thread through the
 * callback.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.homework.common.utils.FileUtils;
import com.syronix.appfactory.common.utils.DownloadHelper;
import com.syronix.executor.TaskExecutors;
import com.syronix.export.DownloaderCallback;
import com.syronix.export.SettingsConfig;
import com.dradenor.thread.MainThread;

import java.io.File;
import java.io.IOException;

public class ImageSaver implements SettingsConfig {

    @Override
    public void saveImageToGallery(final Activity activity, String uri, final DownloaderCallback callback) {
        Uri fileUri = Uri.parse(uri);
        File source = new File(fileUri.getPath());
        // A missing source file reports false at once, and nothing is copied.
        if (!source.exists()) {
            if (callback != null) callback.downloaderCallback(false);
            return;
        }
        String dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // The copy is named with the current time in milliseconds plus .jpg, inside the DCIM
        // Camera folder of external storage.
        String photoName = System.currentTimeMillis() + "";

        try {
            File file = new File(dir, photoName + ".jpg");
            FileUtils.copyFile(source, file);
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), source.getAbsolutePath(), photoName, null);
            // The scan broadcast asks the media scanner to index the copied file, so gallery apps
            // can list it.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(new File(file.getPath())));
            activity.sendBroadcast(intent);
            if (callback != null) {
                callback.downloaderCallback(true);
            }
        } catch (IOException e) {
            if (callback != null) callback.downloaderCallback(false);
            e.printStackTrace();
        }
    }

    @Override
    public void downloadImage(Context context, int type, String url, String title, String description, DownloaderCallback callback) {
        TaskExecutors.getBackgroundExecutor().execute(() -> downloadInBackground(context, url, title, description, callback));
    }

    private static void downloadInBackground(Context context, String url, String title, String description, final DownloaderCallback callback) {
        // Any return value other than -1 counts as success. The result is then posted to the main
        // thread before the callback runs.
        final boolean success = DownloadHelper.enqueueSystemDownload(context, 0, null, title, description, url, Environment.DIRECTORY_PICTURES) != -1;
        MainThread.post(() -> notifyDownloadResult(callback, success));
    }

    private static void notifyDownloadResult(DownloaderCallback callback, boolean success) {
        callback.downloaderCallback(success);
    }
}
