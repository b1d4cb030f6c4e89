/*
 * Saves an image to the gallery or downloads one by URL, each answering through
 * DownloaderCallback.
 */
package com.syronix.export;

import android.app.Activity;
import android.content.Context;

/**
 * Image saving handler of the pages.
 */
public interface SettingsConfig {
    void saveImageToGallery(Activity activity, String uri, DownloaderCallback callback);

    void downloadImage(Context context, int type, String url, String title, String description, DownloaderCallback callback);
}
