/*
 * Decodes a Base64 string, optionally carrying a data-URI prefix, into a file at a caller-given
 * path. saveBase64ToFile hands the work to a shared executor and returns at once. The worker
 * writes the file and asks the media scanner to index it. It then re-posts the outcome through
 * UiThreadUtils.post, so the caller's callback is not invoked directly on the executor thread.
 * Success yields the File, and failure yields the exception message.
 */
package com.syronix.page.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.syronix.executor.TaskExecutors;
import com.syronix.export.AppContextHolder;
import com.dradenor.thread.UiThreadUtils;

import java.io.File;
import java.io.FileOutputStream;

public class Base64FileSaver {

    public interface SaveCallback {
        void onResponse(File file);
        void onError(String error);
    }

    public static void saveBase64ToFile(String base64, String filePath, SaveCallback callback) {
        TaskExecutors.getNormalExecutor().execute(() -> saveBase64InBackground(base64, filePath, callback));
    }

    private static void saveBase64InBackground(final String base64, final String filePath, final SaveCallback callback) {
        writeBase64File(base64, filePath, new SaveCallback() {
            @Override
            public void onResponse(File file) {
                UiThreadUtils.post(() -> callback.onResponse(file));
            }

            @Override
            public void onError(String error) {
                UiThreadUtils.post(() -> callback.onError(error));
            }
        });
    }

    private static void writeBase64File(String base64, String filePath, SaveCallback callback) {
        File mFile = new File(filePath);
        try {
            // Strip a data-URI prefix such as "data:image/png;base64," if present
            byte[] data = Base64.decode(base64.contains("base64") ? base64.split(",")[1] : base64, Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(mFile);
            fos.write(data);
            fos.flush();
            fos.close();
            // Sent only after the stream is closed; the broadcast asks the system media scanner to
            // add the file to the media database.
            AppContextHolder.getContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mFile)));
            callback.onResponse(mFile);
        } catch (Exception e) {
            callback.onError(e.getMessage());
            e.printStackTrace();
        }
    }
}
