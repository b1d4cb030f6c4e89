/*
 * Lets pages get a photo, from the camera at a given size or otherwise, answered through
 * FetchImgCallback.
 */
package com.syronix.export;

import android.app.Activity;

/**
 * Photo handler of the pages.
 */
public interface CacheManager {
    void fetchImgFromCamera(Activity activity, int width, int height, FetchImgToAppModel model, FetchImgCallback callback);

    void fetchImg(Activity activity, FetchImgToAppModel model, FetchImgCallback callback);
}
