/*
 * Downloads a photo into a per-type folder on external storage and reports the outcome through an
 * optional callback. downloadPhoto first calls prepareDir, which needs a mounted, writable SD card
 * and creates the folder if it is missing, then hands the URL and target path to NetDownloader.
 * The success listener shows a toast, asks the media scanner to index the file and calls
 * onSuccess. The error listener shows the error info and calls onError. getPhotoDir builds the
 * folder path shared by downloading, prepareDir and isPhotoExists.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.dradenor.lib.R;

import java.io.File;
import java.util.Random;

public class PhotoDownloadUtils {

    public static void downloadPhoto(Context context , String url ,final String name , final int picType , final DownloadCallback callback){
        if (prepareDir(picType)) {
            NetDownloader.download(context, url, getPhotoDir(picType) + File.separator + name, new NetDownloader.NetResponseListener() {
                @Override
                public void onResponse(Object o) {
                    // The downloader's response object is cast to the saved File, so a non-File
                    // response would throw here.
                    onPhotoSaved((File) o);
                }

                public void onPhotoSaved(File file){
                    ActivityDialog.showToast(AppFlags.getApplication().getString(R.string.live_download_photo_yet_exist_or_download_success_hint));
                    // The scan broadcast lets gallery apps see the new file without a rescan.
                    AppFlags.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(file)));
                    if(callback != null){
                        callback.onSuccess(file);
                    }
                }
            }, new NetDownloader.NetErrorListener() {
                @Override
                public void onErrorResponse(NetError netError) {
                    ActivityDialog.showToast(netError.getErrorCode().getErrorInfo());
                    if(callback != null){
                        callback.onError();
                    }
                }
            });
        } else {
            // Reached when prepareDir returns false, meaning there is no writable card or the
            // folder could not be made.
            if (callback != null) {
                callback.onFailed();
            }
        }
    }


    private static String getPhotoDir(int picType) {
        // The base path ends with a separator, so for types other than 1 the callers' extra
        // separator gives "pkg//name".
        StringBuilder dir = new StringBuilder(Environment.getExternalStorageDirectory() + File.separator + AppFlags.getApplication().getPackageName() + File.separator);
        switch (picType) {
            case 1:
                dir.append("live/pictures");
                break;
            default:
                break;
        }
        return dir.toString();
    }

    public static String generateFileName(){
        // The long and int are added as numbers before the string concatenation, so the name is
        // their sum followed by ".jpg".
        return System.currentTimeMillis() + Math.abs((new Random()).nextInt()) + ".jpg";
    }

    public static boolean isPhotoExists(String name , int picType){
        if(TextUtils.isEmpty(name)){
            return false;
        }

        boolean isExist = false;

        try {
            String path = getPhotoDir(picType) + File.separator + name;
            isExist = new File(path).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExist;
    }

    private static boolean prepareDir(int picType) {
        if (FileUtils.isSdcardMounted() && FileUtils.isSdcardWritable()) {
            try {
                File dir = new File(getPhotoDir(picType));
                if (!dir.exists()) {                        // 新建文件夹
                    return dir.mkdirs();
                }
                // 文件夹已存在
                else{
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The toast is shown here, and the method still falls through to return false.
            ActivityDialog.showToast(AppFlags.getApplication().getString(R.string.live_download_photo_error_sd));
        }
        return false;
    }

    public interface DownloadCallback{
        void onSuccess(File file);
        void onFailed();
        void onError();
    }

}
