/*
 * Uploads the cached photo file for a PhotoId through NetDownloader and reports the outcome as a
 * common Picture. uploadPhoto checks that the file exists and is non-empty. uploadFile sends it
 * under the "image" field and converts the network response. The UploadCallback bridge turns
 * errors into a toast plus a null result.
 */
package com.syronix.appfactory.common.photo;

import android.app.Activity;

import com.android.volley.Request;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.syronix.appfactory.common.camera.PhotoId;
import com.syronix.appfactory.common.net.model.v1.common.Picture;
import com.syronix.appfactory.common.photo.core.PhotoFileCache;

import java.io.File;

public class PhotoUploader {

    /**
     * The callback must be non-null. When the file is missing or empty it receives null right away
     * and the method returns a null Request; it also receives null after an upload error.
     */
    public static Request uploadPhoto(final Activity activity, final PhotoId id, final Callback<Picture> callback) {
        final File file = PhotoFileCache.getPhotoFile(id);
        // Nothing to upload: report an empty result
        if (file == null || !file.exists() || file.length() <= 0L) {
            callback.callback(null);
            return null;
        }
        return uploadFile(activity, com.syronix.appfactory.common.net.model.v1.Picture.Input.buildInput(), file, new UploadCallback() {
            @Override
            public void onSuccess(final Picture pic) {
                callback.callback(pic);
            }
            
            @Override
            public void onError(final NetError error) {
                // The toast shows the error code's info text before the null result is delivered,
                // so callers need not report the failure themselves.
                ActivityDialog.showToast(activity, error.getErrorCode().getErrorInfo(), false);
                callback.callback(null);
            }
        });
    }
    
    private static Request uploadFile(final Activity activity, final InputBase inputBase, final File file, final UploadCallback callback) {
        return NetDownloader.upload(activity, inputBase, "image", file, new NetDownloader.NetResponseListener<com.syronix.appfactory.common.net.model.v1.Picture>() {
            @Override
            public void onResponse(final com.syronix.appfactory.common.net.model.v1.Picture response) {
                // Convert the network model into the common picture model
                final Picture pic = new Picture();
                pic.pid = response.pid;
                pic.width = response.width;
                pic.height = response.height;
                pic.url = response.url;
                callback.onSuccess(pic);
            }
        }, new NetDownloader.NetErrorListener() {
            @Override
            public void onErrorResponse(final NetError error) {
                callback.onError(error);
            }
        });
    }
    
    /**
     * Keeps success and failure apart for uploadFile; uploadPhoto's implementation folds both back
     * into a single Callback.
     */
    public interface UploadCallback {
        void onSuccess(final Picture p0);
        
        void onError(final NetError p0);
    }
}
