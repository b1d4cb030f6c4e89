/*
 * Holds at most one camera-1 Camera and its id. open queues openCamera on a single worker thread,
 * so opens run one at a time, and then posts the OpenResult to the activity's UI thread.
 * openCamera and release are synchronized on the manager and share camera and cameraId, while the
 * volatile opening flag lets the UI thread see that an open is pending. Callers must call release
 * to free the camera; until they do, every open returns the camera already held.
 */
package com.syronix.appfactory.common.camera.core;

import android.app.Activity;
import android.hardware.Camera;

import com.baidu.homework.common.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相机管理：持有唯一的相机（camera 1 API），在工作线程打开，结果回到主线程
 */
public class CameraManager {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_CAMERA = 1;
    public static final int ERROR_OPEN_FAILED = 2;

    private static final CameraManager INSTANCE = new CameraManager();
    private static final Logger log = Logger.getLogger("CameraManager");

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Camera camera;
    /**
     * cameraId is -1 while no camera is held.
     */
    private int cameraId = -1;
    private volatile boolean opening;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /**
     * 有相机、未被占用、也没有正在打开
     */
    public synchronized boolean isCameraAvailable() {
        // False while an open is queued or running, while a camera is held, or when the device
        // reports no cameras.
        return !opening && camera == null && Camera.getNumberOfCameras() > 0;
    }

    /**
     * 正在打开相机：打开后相机交给新的预览，此时不释放
     */
    public boolean isOpened() {
        // Returns the same flag that isCameraAvailable checks: true only from the moment open is
        // called until its worker has finished openCamera.
        return opening;
    }

    /**
     * 打开前置或后置相机；相机已被持有时交出同一个相机
     */
    public void open(final Activity activity, final OpenCallback callback, final boolean front) {
        // The flag is set before queuing so that isCameraAvailable reports false at once. The
        // worker clears it before posting the result, so the callback already sees it as false.
        opening = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final OpenResult result = openCamera(front);
                opening = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onOpened(result);
                    }
                });
            }
        });
    }

    private synchronized OpenResult openCamera(boolean front) {
        // A held camera is returned as it is, even when the other facing was asked for; the caller
        // must release it first to switch cameras.
        if (camera != null) {
            return new OpenResult(camera, cameraId, ERROR_NONE);
        }
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            return new OpenResult(null, -1, ERROR_NO_CAMERA);
        }
        // id starts at 0, so a device with no camera of the wanted facing opens camera 0; for
        // example, asking for the front camera on a back-only phone gives the back camera.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            cameraId = id;
            return new OpenResult(camera, id, camera != null ? ERROR_NONE : ERROR_OPEN_FAILED);
        } catch (RuntimeException e) {
            log.error(e, "open camera " + id);
            return new OpenResult(null, id, ERROR_OPEN_FAILED);
        }
    }

    public synchronized void release() {
        if (camera != null) {
            try {
                camera.release();
            } catch (RuntimeException e) {
                log.error(e, "release camera");
            }
            // The fields are cleared even if release threw, so the next open starts fresh.
            camera = null;
            cameraId = -1;
        }
    }

    public interface OpenCallback {
        void onOpened(OpenResult result);
    }

    public static class OpenResult {
        public final Camera camera;
        public final int cameraId;
        public final int errorCode;

        OpenResult(Camera camera, int cameraId, int errorCode) {
            this.camera = camera;
            this.cameraId = cameraId;
            this.errorCode = errorCode;
        }

        /**
         * Maps the code it is given, which may differ from this result's errorCode; any code other
         * than the two known ones reads as a failed open.
         */
        public String getErrorMessage(int errorCode) {
            switch (errorCode) {
                case ERROR_NONE:
                    return "";
                case ERROR_NO_CAMERA:
                    return "no camera";
                default:
                    return "open camera failed";
            }
        }
    }
}
