/*
 * Groups the listener interfaces the camera module reports through: touch focus, picture saving
 * and its errors, focus start and end, capture start, stop and errors, frames captured from video,
 * and scan results. Only declarations live here; implementers decide threading and behaviour.
 */
package com.syronix.appfactory.common.camera.core;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.syronix.appfactory.common.camera.view.CameraPreview;

/**
 *
 * 描述：相机模块所有回调接口Callback
 */
public interface CameraCallbacks {

    /**
     * 对焦回调
     *
     */
    public static interface FocusCallback {
        void onTouchFocus(float x, float y, float duration);
    }


    /**
     * 拍照回调
     *
     */
    public static interface TakePictureListener {
        void onPictureSaved(String path);

        void unlockScreenOrientation();

        /**
         * Failures arrive as a CameraPreview.TakePicErr value, unlike onCaptureError, which takes
         * a detail string.
         */
        void onPictureError(CameraPreview.TakePicErr errCode);
    }

    /**
     * Click to focus 回调
     */
    public static interface FocusStateListener {

        void onFocusStart(float x, float y, boolean autoFocus);

        void onFocusEnd(boolean success, float x, float y);

        void isWindowTranslucent();
    }

    /**
     * 相机状态回调
     */
    public static interface CaptureStateListener {
        void onCaptureStart();

        void onCaptureStop();

        void onPreviewStateChanged(boolean previewing);

        void onCaptureError(String errorDetail);
    }

    /**
     * 视频截图回调
     */
    public static interface FrameCallback {
        void onFrameCaptured(int videoType, Bitmap bitmap);
    }


    /**
     * 扫码结果回调
     */
    public static interface ScanResultListener {
        /**
         * Receives the ZXing Result object directly.
         */
        void onScanResult(Result result);
    }
}
