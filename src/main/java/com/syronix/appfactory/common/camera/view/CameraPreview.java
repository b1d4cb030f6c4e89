/*
 * Shows a live preview from a legacy android.hardware.Camera in a SurfaceView and drives focus,
 * pinch zoom, flash, swipe-based mode switching, frame analysis and still capture around it.
 * Opening is asynchronous: onResume calls openCamera, CameraManager answers through
 * onCameraOpened, and that posts MSG_START_PREVIEW to the main-thread handler. startPreview runs
 * only once both the camera and the surface exist, whichever comes last, and surfaceChanged covers
 * the other order. Each preview frame is checked for brightness, may become a mode snapshot, and
 * is passed to ScanCodeDataThread for code scanning. onPause, surfaceDestroyed and open failures
 * all go through closeCamera, and the handler's message codes carry timeouts, errors and capture
 * results back to the main thread.
 */
package com.syronix.appfactory.common.camera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.async.AsyncExecutor;
import com.baidu.homework.common.async.ThreadTask;
import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.google.zxing.Result;
import com.quatanix.app.business.scan.ScanCodeDataThread;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.base.EventTracker;
import com.syronix.appfactory.common.camera.CameraSettings;
import com.syronix.appfactory.common.camera.MultiWindowChecker;
import com.syronix.appfactory.common.camera.PhotoId;
import com.syronix.appfactory.common.camera.monitor.PerformanceReporter;
import com.syronix.appfactory.common.camera.core.CameraCallbacks;
import com.syronix.appfactory.common.camera.core.CameraManager;
import com.syronix.appfactory.common.camera.core.CameraMotionSensor;
import com.syronix.design.dialog.DialogBuilderFactory;
import com.dradenor.permission.PermissionRequester;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the camera's autofocus, focus-move and preview-frame callback, as the
 * surface holder callback and as the motion sensor listener, so all of that state lives in one
 * object.
 */
public class CameraPreview extends SurfaceView implements Camera.AutoFocusCallback, Camera.AutoFocusMoveCallback,
        Camera.PreviewCallback, SurfaceHolder.Callback, CameraMotionSensor.MotionListener {

    static Logger log = Logger.getLogger("CameraPreview");

    PhotoId photoId;

    private SurfaceHolder surfaceHolder = null;

    /**
     * Volatile so that a value written by the open callback is visible to whichever thread reads
     * it next.
     */
    volatile Camera camera = null;

    /**
     * Replaced with a new sensor on each startPreview; it only starts listening when
     * MSG_SCAN_CHECK arrives one second after the preview starts.
     */
    CameraMotionSensor scanController = null;
    private Context context = null;

    /**
     * 拍照时使用的照片文件路径
     */
    String photoPath = null;

    /**
     * Set only at the end of a successful startPreview and cleared by onPause and
     * surfaceDestroyed; while it is true, startPreview returns at once.
     */
    private boolean previewing = false;

    /**
     * Listeners supplied by the host through the setters below; null means that event is not
     * reported.
     */
    CameraCallbacks.FocusStateListener focusCallback = null;
    CameraCallbacks.TakePictureListener pictureTakenCallback = null;
    CameraCallbacks.CaptureStateListener cameraStatusCallback = null;
    CameraCallbacks.FrameCallback searchModeCallback = null;
    CameraCallbacks.FocusCallback phoneLevelCallback = null;
    CameraCallbacks.ScanResultListener scanCodeListener = null;

    private ScaleGestureDetector scaleDetector = null;

    /**
     * Reset to off in onPause and set to null when the camera reports no flash modes; toggleFlash
     * switches between off and torch.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Switched to continuous-picture by setCameraParameters when the camera supports it, and
     * startPreview turns on continuous focus only in that case.
     */
    private String focusMode = Camera.Parameters.FOCUS_MODE_AUTO;

    /**
     * 记录当前打开的相机id，用于判断相机方向
     */
    int cameraId = 0;

    /**
     * Chosen in setCameraParameters; it sizes the callback buffer, the snapshot bitmap and the
     * brightness scan, and frames are skipped while it is null.
     */
    private Camera.Size previewSize;

    Camera.Size pictureSize = null;

    /**
     * Focus moves from IDLE to FOCUSING, then to FOCUSED or FAILED; FAILED falls back to IDLE one
     * second later through MSG_FOCUS_RESET, and onStill only starts a new focus from IDLE.
     */
    private final int FOCUS_IDLE = 0;
    private final int FOCUS_FOCUSING = 1;
    private final int FOCUS_FOCUSED = 2;
    private final int FOCUS_FAILED = 3;
    int focusState = FOCUS_IDLE;

    /**
     * Last focus point in view pixels, handed to focusCallback when focus starts and when it ends.
     */
    private Point focusPoint = new Point(0, 0);
    long lastFocusTime = 0;
    /**
     * Camera.Area coordinates run from -1000 to 1000 on each axis, so the full span is 2000 units.
     */
    private final int FOCUS_AREA_SCALE = 2000;
    /**
     * If onAutoFocus has not arrived within 6 s, MSG_FOCUS_END reports the focus as failed.
     */
    private final long FOCUS_TIMEOUT_MS = 6000;

    /**
     * Consecutive failed focus attempts; onStill reports onCaptureStop once this reaches
     * maxFocusFailures and then starts counting again.
     */
    private int failedFocusCount = 0;
    private int maxFocusFailures = 3;

    /**
     * Read from getMaxNumFocusAreas; when false, tap focus sets no focus area.
     */
    private boolean focusAreaSupported = false;
    /**
     * Cleared by applyFocusMode when a requested focus mode does not take effect; nothing in this
     * class sets it back, and while it is false tap focus and still-triggered focus do nothing.
     */
    private boolean autoFocusSupported = true;
    /**
     * Set when the preview starts in continuous-picture mode; it makes onShake and onStill do
     * nothing and makes onAutoFocus return to continuous mode after a tap focus.
     */
    private boolean continuousFocus = false;

    boolean zoomSupported = false;

    /**
     * Index into zoomRatios, whose values are divided by 100 to give the magnification factor.
     */
    private int zoomIndex = 0;
    private int maxZoomIndex = 0;
    private List<Integer> zoomRatios = null;
    /**
     * Set when a gesture has more than one pointer; until the next ACTION_DOWN it stops the finger
     * lift from triggering tap focus.
     */
    private boolean multiTouch = false;

    /**
     * Message codes handled by handler on the main thread.
     */
    private final int MSG_STOP_PREVIEW = 0;
    private final int MSG_FOCUS_END = 1;
    private final int MSG_FOCUS_RESET = 2;
    private final int MSG_PICTURE_ERR = 3;
    private final int MSG_SCAN_CHECK = 4;
    private final int MSG_START_PREVIEW = 5;
    private final int MSG_OPEN_FAILED = 6;
    private final int MSG_LOW_LIGHT = 7;

    /**
     * Cleared on each capture failure path and by MSG_STOP_PREVIEW after the photo is written.
     */
    boolean takingPicture = false;
    private boolean captureOnFocus = false;

    /**
     * Degrees passed to setDisplayOrientation; the focus matrix and the landscape JPEG rotation
     * also use it.
     */
    private int displayRotation = 0;

    /**
     * JPEG rotation used in portrait mode when portrait is false.
     */
    private int defaultRotation = 0;

    boolean surfaceReady = false;
    /**
     * Edge flag, so the low-light state is reported once per change and not on every frame.
     */
    private boolean lowLight = false;
    /**
     * Set one second after the preview starts; until then frames are only handed back to the
     * camera.
     */
    boolean frameReady = false;

    private DialogBuilderFactory dialogHelper = new DialogBuilderFactory();

    private int touchSlop = 0;

    private CameraStatus cameraStatus = CameraStatus.UnInit;

    /**
     * Reset by openCamera so that timing is reported for the first frame after each open.
     */
    private boolean firstFrame = true;
    private long openStartTime = 0;

    /**
     * Ordered list of modes that a horizontal swipe steps through.
     */
    private int[] modeTypes;

    private int modeType;
    /**
     * Pending mode change: the next analysed frame sends a snapshot to searchModeCallback and
     * clears it, and the finger lift of the same gesture skips tap focus.
     */
    private boolean modeChanged;
    /**
     * Limits a swipe to one mode step per gesture; cleared on ACTION_UP.
     */
    private boolean modeSwitched;
    private String permissionUrl;

    private float touchDownX;
    private float touchDownY;

    /**
     * When true, portrait captures are rotated 90 degrees; otherwise they use defaultRotation.
     */
    private boolean portrait;

    /**
     * onResume opens the camera only while this is false.
     */
    private boolean cameraOpened;

    /**
     * Registers for surface events, keeps the screen on while the surface is shown, and routes
     * results from the scan processor to onScanResult.
     */
    public CameraPreview(Context _context, PhotoId photoId) {
        super(_context);
        this.context = _context;

        this.photoId = photoId;

        surfaceHolder = getHolder();

        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        scanProcessor = new ScanCodeDataThread();
        scanProcessor.setListener(this::onScanResult);
    }

    /**
     * Picks the starting mode: the first entry when there are fewer than three, otherwise the
     * second, so {A, B, C} starts on B. A null or empty list leaves modeType unchanged.
     */
    public void setModeTypes(int... modeTypes) {
        this.modeTypes = modeTypes;
        if (modeTypes != null && modeTypes.length > 0) {
            if (modeTypes.length < 3) {
                this.modeType = modeTypes[0];
            } else {
                this.modeType = modeTypes[1];
            }
        }
    }

    /**
     * 有未处理的模式切换时忽略本次设置
     */
    public void setModeType(int modeType) {
        if (modeChanged) {
            return;
        }
        // The flag is raised only when the value really changes, so setting the current mode again
        // sends no snapshot.
        this.modeChanged = modeType != this.modeType;
        this.modeType = modeType;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    private int searchSource = 0;

    /**
     * Single buffer sized in startPreview; with setPreviewCallbackWithBuffer the camera fills only
     * buffers that were handed to it, so it is re-added after each frame.
     */
    byte[] previewBuffer;

    /**
     * Allocated once at preview size and reused, so the listener gets the same Bitmap object each
     * time, overwritten by the next snapshot.
     */
    private Bitmap previewBitmap;
    private ScanCodeDataThread scanProcessor;

    /**
     * Runs the steps in order: first-frame metrics, the warm-up skip, the mode snapshot, the
     * brightness check, returning the buffer, and then handing the frame to the scanner.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Reports how long the open took and whether the CAMERA permission is held, once per open.
        if (firstFrame) {
            firstFrame = false;
            PerformanceReporter.endTime = System.currentTimeMillis();

            boolean hasPermission = context != null
                    ? PermissionRequester.hasPermission(context, "android.permission.CAMERA") : false;

            PerformanceReporter.reportSearch(System.currentTimeMillis(), hasPermission);
            EventTracker.instance.trackNamedEvent("CAMERA_OPEN_PREVIEW");
        }

        // During warm-up the buffer is still re-added so the camera can keep delivering frames.
        if (!frameReady) {
            // 预览启动后的一段时间内不处理帧
            camera.addCallbackBuffer(previewBuffer);
            return;
        }

        if (data == null || previewSize == null) {
            return;
        }

        // Converts this frame to RGB for the mode listener; any failure still calls the listener,
        // with null, so it always learns the new mode.
        if (modeChanged) {
            modeChanged = false;

            if (searchModeCallback != null) {
                Allocation allocation = convertYuvToRgb(context, previewSize.width, previewSize.height, data);
                if (allocation != null) {
                    try {
                        if (previewBitmap == null) {
                            previewBitmap = Bitmap
                                    .createBitmap(previewSize.width, previewSize.height, Bitmap.Config.ARGB_8888);
                        }

                        allocation.copyTo(previewBitmap);
                        searchModeCallback.onFrameCaptured(modeType, previewBitmap);
                    } catch (Throwable t) {
                        searchModeCallback.onFrameCaptured(modeType, null);
                    }
                } else {
                    searchModeCallback.onFrameCaptured(modeType, null);
                }
            }
        }

        // 亮度检测
        int brightnessSum = 0;
        // Samples luma bytes: in YUV preview formats such as the default NV21, the first
        // width*height bytes are the Y plane. The step is width/100, so for 1280x720 the step is
        // 12.8 and the int cast visits every 12th byte, 76,800 samples; with every byte at 128 the
        // sum is 9,830,400, sum/totalPixel is 10 in integer division, and times 12.8 the estimate
        // is 128.
        int totalPixel = previewSize.width * previewSize.height;
        float deltaIndex = (float) previewSize.width / 100;
        int length = Math.min(totalPixel, data.length);
        for (int i = 0; i < length; i = (int) (i + deltaIndex)) {
            brightnessSum += data[i] & 0xFF;
        }

        int valueEstimate = (int) (brightnessSum / totalPixel * deltaIndex);

        // Falling below 70 raises the flag and posts MSG_LOW_LIGHT once; rising back clears any
        // pending message and reports false directly.
        if (valueEstimate < 70 && !lowLight) {
            lowLight = true;

            if (!handler.hasMessages(MSG_LOW_LIGHT)) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_LOW_LIGHT), 0);
            }
        } else if (valueEstimate >= 70 && lowLight) {
            lowLight = false;

            if (handler.hasMessages(MSG_LOW_LIGHT)) {
                handler.removeMessages(MSG_LOW_LIGHT);
            }

            if (cameraStatusCallback != null) {
                cameraStatusCallback.onPreviewStateChanged(false);
            }
        }

        camera.addCallbackBuffer(previewBuffer);

        // Each processed frame is handed to the scan thread together with the preview dimensions.
        scanProcessor.submitFrame(data, previewSize.width, previewSize.height);
    }

    /**
     * Uses the RenderScript YUV-to-RGB intrinsic on API 23 and above only; older levels, and any
     * exception or OutOfMemoryError, return null. A new RenderScript context is created on each
     * call. The input is a flat byte array, and the output is an RGBA allocation of image size
     * that the caller copies into a Bitmap.
     */
    public Allocation convertYuvToRgb(Context context, int imageWidth, int imageHeight, byte[] yuvData) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                RenderScript rs = RenderScript.create(context);

                ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB
                        .create(rs, Element.U8_4(rs));

                Allocation in = Allocation.createTyped(rs, new Type.Builder(rs,
                        Element.U8(rs)).setX(yuvData.length).create(), Allocation.USAGE_SCRIPT);

                Allocation out = Allocation.createTyped(rs, new Type.Builder(rs,
                        Element.RGBA_8888(rs)).setX(imageWidth).setY(imageHeight).create(),
                        Allocation.USAGE_SCRIPT);

                in.copyFrom(yuvData);

                yuvToRgbIntrinsic.setInput(in);
                yuvToRgbIntrinsic.forEach(out);

                return out;
            }
        } catch (OutOfMemoryError | Exception ignored) {

        }
        return null;
    }

    /**
     * Marks the status as Opening and asks CameraManager to open the camera; the result arrives in
     * onCameraOpened, not here.
     */
    private void openCamera() {
        openStartTime = System.currentTimeMillis();
        firstFrame = true;
        cameraStatus = CameraStatus.Opening;
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        CameraManager.getInstance().open(activity, (result) -> this.onCameraOpened(result), false);
        EventTracker.instance.trackNamedEvent("CAMERA_OPEN_CAMERA");
    }

    /**
     * Stores the camera and id even on failure; success requires error code 0 and a non-null
     * camera, and is posted to the handler so startPreview runs on the main thread.
     */
    private void onCameraOpened(CameraManager.OpenResult result) {
        camera = result.camera;
        cameraId = result.cameraId;
        if (result.errorCode == 0 && result.camera != null) {
            handler.sendEmptyMessage(MSG_START_PREVIEW);
        } else {
            handler.obtainMessage(MSG_OPEN_FAILED, result.getErrorMessage(result.errorCode)).sendToTarget();
        }
    }

    public void setFocusCallback(CameraCallbacks.FocusStateListener callback) {
        this.focusCallback = callback;
    }

    public void setPictreTakenCallback(CameraCallbacks.TakePictureListener callback) {
        this.pictureTakenCallback = callback;
    }

    public void setCameraStatusCallback(CameraCallbacks.CaptureStateListener callback) {
        this.cameraStatusCallback = callback;
    }

    public void setCameraSearchModeCallback(CameraCallbacks.FrameCallback callback) {
        this.searchModeCallback = callback;
    }

    public void setPhoneLevelCallback(CameraCallbacks.FocusCallback callback) {
        this.phoneLevelCallback = callback;
    }

    public void setScanCodeDataListener(CameraCallbacks.ScanResultListener callback) {
        this.scanCodeListener = callback;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only marks the surface ready; the preview starts from surfaceChanged or
        // MSG_START_PREVIEW, whichever finds the camera already open.
        log.debug("surface on created");
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    /**
     * Runs only on the main thread, from surfaceChanged or the handler. The order is: attach the
     * display, recreate the motion sensor and pinch detector, apply parameters and orientation,
     * start the preview, and then set up focus, the frame buffer and the warm-up delay.
     */
    void startPreview() {
        if (!surfaceReady || camera == null || previewing) {
            return;
        }

        if (surfaceHolder != null) {
            try {
                // A RuntimeException here is reported after a one-second delay and an IOException
                // at once; both stop the start.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (RuntimeException e) {
                e.printStackTrace();
                Message message = handler
                        .obtainMessage(MSG_OPEN_FAILED, "setPreviewDisplay, Permission Denied " + e);
                handler.sendMessageDelayed(message, 1000);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                handler.obtainMessage(MSG_OPEN_FAILED, "setPreviewDisplay, " + e).sendToTarget();
                return;
            }

            // Once the display attaches, pending failure messages are removed, so a delayed
            // failure from an earlier attempt does not close this camera.
            handler.removeMessages(MSG_OPEN_FAILED);

            // The old sensor is stopped before it is replaced, so the earlier instance does not
            // keep listening.
            if (scanController != null) {
                try {
                    scanController.stopListening();
                } catch (Throwable ignored) {
                }
            }

            scanController = new CameraMotionSensor(context, photoId);
            scanController.setMotionListener(this);

            scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener());
            // A parameter failure does not stop this method, but the queued MSG_OPEN_FAILED is
            // handled after it returns, so the camera is still closed and the error reported.
            try {
                setCameraParameters();
            } catch (RuntimeException e) {
                handler.obtainMessage(MSG_OPEN_FAILED, "setParameters").sendToTarget();
            }

            try {
                setCameraOrientation();
            } catch (RuntimeException e) {
                e.printStackTrace();
                handler.obtainMessage(MSG_OPEN_FAILED, "setCameraOrientation").sendToTarget();
                return;
            }

            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                handler.obtainMessage(MSG_OPEN_FAILED, "startPreview, " + e).sendToTarget();
                e.printStackTrace();
                return;
            }

            if (handler != null) {
                Message msgScan = handler.obtainMessage(MSG_SCAN_CHECK, false);
                handler.sendMessageDelayed(msgScan, 1000);
            }

            // In continuous mode the move callback tracks focus state, and any running autoFocus
            // is cancelled so continuous focus takes over.
            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                setAutoFocusMoveListener();
                cancelAutoFocus();
                continuousFocus = true;
            }

            setWillNotDraw(true);
            cameraStatus = CameraStatus.Success;
            if (cameraStatusCallback != null) {
                cameraStatusCallback.onCaptureStart();
            }

            try {
                if (camera != null) {
                    camera.setPreviewCallbackWithBuffer(this);
                    // Buffer size is width*height*bits per pixel/8; NV21 has 12 bits per pixel, so
                    // 1280x720 needs 1,382,400 bytes.
                    int pixelBit = ImageFormat
                            .getBitsPerPixel(camera.getParameters().getPreviewFormat());
                    previewBuffer = new byte[previewSize.width * previewSize.height * pixelBit / 8];

                    camera.addCallbackBuffer(previewBuffer);
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }

            CameraPreview.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameReady = true;
                }
            }, 1000);

            // Without continuous focus, one autofocus is started at the view centre right away.
            if (!continuousFocus) {
                focusAt(getWidth() / 2, getHeight() / 2);
            }
            previewing = true;
        } else {
            // Without a holder the camera is closed and the start reported as failed.
            closeCamera();
            handler.obtainMessage(MSG_OPEN_FAILED, "noSurfaceHolder").sendToTarget();
        }
    }

    /**
     * Does nothing in multi-window mode while another activity is current, so the camera stays
     * with this screen. It clears the preview callback before stopping the preview, releases
     * through CameraManager only when that reports the camera not opened, stops the motion sensor
     * and cancels pending scan work. Removing queued MSG_OPEN_FAILED messages means several
     * failures from one startPreview produce a single onCaptureError.
     */
    public void closeCamera() {
        if (MultiWindowChecker.isMultiWindowMode() && BaseApplication.getCurrentActivity() != getContext()) {
            return;
        }
        log.debug("close camera!");
        handler.removeMessages(MSG_OPEN_FAILED);
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();

                if (!CameraManager.getInstance().isOpened()) {
                    CameraManager.getInstance().release();
                }
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (scanController != null) {
                scanController.stopListening();
            }
            scanController = null;

            if (scanProcessor != null) {
                scanProcessor.cancelPending();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On tablets, orientation is left alone while the current configuration differs from
     * CameraSettings.orientation. A base rotation of 0 for landscape or 90 for portrait is used
     * only when calculateDisplayRotation returns -1.
     */
    private void setCameraOrientation() {
        if (DeviceUtils.isPad()) {
            if (getResources().getConfiguration().orientation != CameraSettings.orientation) {
                return;
            }
        }

        Camera.Parameters p = camera.getParameters();
        if (CameraSettings.isLandscapeMode()) {
            displayRotation = 0;
            p.set("orientation", "landscape");
        } else {
            displayRotation = 90;
            p.set("orientation", "portrait");
            p.setRotation(90);
        }

        int rotation = calculateDisplayRotation();
        if (rotation != -1) {
            displayRotation = rotation;
        }
        camera.setDisplayOrientation(displayRotation);
    }

    /**
     * Combines the sensor's mounting angle with the display rotation. A back camera mounted at 90
     * on a display at ROTATION_0 gives (90 - 0 + 360) % 360 = 90. A front camera at 270 gives (270
     * + 0) % 360 = 270, then (360 - 270) % 360 = 90 to undo the mirror. Any error returns -1.
     */
    private int calculateDisplayRotation() {
        int rotation = -1;

        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            int msDisplayOrientation = ((WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (msDisplayOrientation) {
                case Surface.ROTATION_0: {
                    degrees = 0;
                    break;
                }

                case Surface.ROTATION_90: {
                    degrees = 90;
                    break;
                }

                case Surface.ROTATION_180: {
                    degrees = 180;
                    break;
                }

                case Surface.ROTATION_270: {
                    degrees = 270;
                    break;
                }
            }

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation + degrees) % 360;
                rotation = (360 - rotation) % 360; // compensate the mirror
            } else { // back-facing
                rotation = (info.orientation - degrees + 360) % 360;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return rotation;
    }

    /**
     * Reads every value from one Parameters copy and applies it with a single setParameters at the
     * end, apart from the zoom restore, which also writes on its own.
     */
    private void setCameraParameters() {
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        int maxFocusAreas = parameters.getMaxNumFocusAreas();
        focusAreaSupported = maxFocusAreas > 0;

        parameters.setPictureFormat(PixelFormat.JPEG);

        zoomSupported = CameraSettings.supportsZoom(parameters);
        maxZoomIndex = CameraSettings.getMaxZoomLevel(parameters);
        zoomRatios = CameraSettings.getZoomRatioList(parameters);

        Point viewSize = CameraSettings.computeViewSize(getContext(), modeType);

        /**
         * 缓存本次设置的previewSize
         */
        previewSize = CameraSettings.chooseCameraPreviewSize(parameters, viewSize);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        // Sizes the view so the preview fills one side and overflows the other without changing
        // the preview aspect. For a 1080x2160 viewport and a 1920x1080 preview, 0.5 < 0.5625, so
        // the height stays 2160 and the width becomes 2160/1920*1080 = 1215.
        ViewGroup.LayoutParams preViewParams = getLayoutParams();
        if (preViewParams != null) {
            int viewPortHeight = CameraSettings.viewSize.y;
            if (CameraSettings.viewSize.x * 1.0f / viewPortHeight >= previewSize.height * 1.0f / previewSize.width) {
                preViewParams.width = CameraSettings.viewSize.x;
                preViewParams.height = (int) (CameraSettings.viewSize.x * 1.0f / previewSize.height * previewSize.width);
            } else {
                preViewParams.height = viewPortHeight;
                preViewParams.width = (int) (preViewParams.height * 1.0f / previewSize.width * previewSize.height);
            }
            log.debug("cameraPreview====>" + preViewParams.width + "/" + preViewParams.height);
            requestLayout();
        }

        pictureSize = CameraSettings.chooseCameraPictureSize(parameters, previewSize);
        if (pictureSize != null) {
            try {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        parameters.setJpegQuality(70);

        // When the camera lists no flash modes, flashMode becomes null and getFlashMode reports
        // null.
        if (parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode(flashMode);
        } else {
            flashMode = null;
        }

        if (CameraSettings.supportsContinuousFocus(parameters)) {
            applyFocusMode(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else {
            applyFocusMode(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // zoomIndex is zeroed first so setZoomIndex does not return early on an equal index; the
        // local copy is then given the resulting index so the final setParameters does not undo
        // it. If the inner write fails, zoomIndex stays 0 and zoom 0 is written.
        if (zoomSupported && zoomIndex != 0) {
            int zoom = zoomIndex;
            zoomIndex = 0;
            setZoomIndex(zoom);
            parameters.setZoom(zoomIndex);
        }

        camera.setParameters(parameters);
    }

    /**
     * Sets the mode only if the camera lists it, then reads back the active mode; a mismatch turns
     * off autofocus support and logs the device model and its supported modes.
     */
    private void applyFocusMode(Camera.Parameters params, String mode) {
        if (params != null) {
            if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(mode)) {
                params.setFocusMode(mode);
            }

            // 设置后的聚焦模式与期望不一致时，认为不支持自动对焦
            final String focusModeSet = params.getFocusMode();
            if (focusModeSet != null && !focusModeSet.equals(mode)) {
                autoFocusSupported = false;

                NStatLogger.logParams("CAMERA_NOT_SUPPORT_AUTO_FOCUS",
                        new String[]{"info_model", Build.MODEL, "modes", params.getSupportedFocusModes().toString()});
            }
        }
    }

    /**
     * 取消当前自动聚焦
     */
    private void cancelAutoFocus() {
        try {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RuntimeException from the camera is logged and ignored, so focus still works without the
     * move callback.
     */
    private void setAutoFocusMoveListener() {
        try {
            camera.setAutoFocusMoveCallback(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连续对焦的回调
     *
     * @param start  是否开始对焦
     * @param camera 相机实例
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        // These updates let the focus timeout and onStill see continuous-focus progress as if it
        // were a normal autofocus.
        if (start) {
            focusState = FOCUS_FOCUSING;
        } else {
            focusState = FOCUS_FOCUSED;
            lastFocusTime = System.currentTimeMillis();
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

    /**
     * Torch is turned on only from off; any other mode, torch included, goes to off. flashMode
     * changes only after setParameters succeeds. Clearing lowLight lets a still-dark frame report
     * low light again.
     */
    public void toggleFlash() {
        try {
            String newFlashMode = Camera.Parameters.FLASH_MODE_OFF;

            if (camera != null) {
                if (TextUtils.equals(flashMode, Camera.Parameters.FLASH_MODE_OFF)) {
                    newFlashMode = Camera.Parameters.FLASH_MODE_TORCH;
                }
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(newFlashMode);
                camera.setParameters(params);

                flashMode = newFlashMode;

                if (TextUtils.equals(flashMode, Camera.Parameters.FLASH_MODE_TORCH)) {
                    lowLight = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing both flags lets the next surfaceChanged or MSG_START_PREVIEW set up the preview
        // again from the start.
        try {
            surfaceReady = false;
            previewing = false;
            closeCamera();
        } catch (Exception e) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Every event goes to the pinch detector first. Any multi-pointer event is consumed.
     * ACTION_DOWN records the start point and clears pending mode state. A move that is mostly
     * horizontal and longer than the touch slop steps the mode once per gesture: a left swipe
     * moves to the next entry, a right swipe to the previous one. ACTION_UP focuses at the lift
     * point only if the gesture had no second pointer and no mode swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }

            if (event.getPointerCount() != 1) {
                multiTouch = true;
                return true;
            }

            if (event.getAction() != MotionEvent.ACTION_UP) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    multiTouch = false;
                    modeChanged = false;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE && modeTypes.length > 1) {
                    multiTouch = false;
                    int deltaY = (int) Math.abs(event.getY() - touchDownY);
                    int deltaX = (int) Math.abs(event.getX() - touchDownX);

                    if (deltaY < deltaX && deltaX > touchSlop) {
                        if (!modeSwitched) {
                            int newModeType;
                            if (event.getX() - touchDownX < 0) {
                                newModeType = getNextModeType(1);
                            } else {
                                newModeType = getNextModeType(-1);
                            }

                            if (newModeType != modeType) {
                                modeSwitched = true;
                                this.modeType = newModeType;
                            }
                        }
                        // Set even when the step did not change the mode, so a horizontal drag
                        // still blocks tap focus and the next frame still sends a snapshot for the
                        // current mode.
                        modeChanged = true;
                    }
                }
                return true;
            }

            modeSwitched = false;

            if (multiTouch) {
                return true;
            }

            if (!modeChanged) {
                // Uses the screen coordinates of the lift point.
                focusAt((int) event.getRawX(), (int) event.getRawY());
            }
        } catch (Exception ignored) {
        }

        return super.onTouchEvent(event);
    }

    /**
     * Cancels any running focus, points the focus and metering areas at the touch, and switches to
     * plain auto mode without the move callback; onAutoFocus restores continuous mode afterwards.
     * A 6 s timeout is queued, and focusCallback.onFocusEnd gets false and the point as the start
     * signal.
     */
    private void focusAt(int x, int y) {
        if (camera == null || !autoFocusSupported) {
            return;
        }

        focusPoint.x = x;
        focusPoint.y = y;

        log.debug("x: " + focusPoint.x + "  y:" + focusPoint.y);
        try {
            cancelAutoFocus();

            applyFocusAreas(x, y);

            if (focusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
                setFocusModeSafely(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setAutoFocusMoveCallback(null);
            }
            focusState = FOCUS_FOCUSING;
            handler.removeMessages(MSG_FOCUS_RESET);

            log.debug("focus start");
            camera.autoFocus(this);

            Message msg = handler.obtainMessage(MSG_FOCUS_END, false);
            handler.sendMessageDelayed(msg, FOCUS_TIMEOUT_MS);

            if (focusCallback != null) {
                focusCallback.onFocusEnd(false, focusPoint.x, focusPoint.y);
            }
        } catch (Exception e) {
            log.error("exception: " + e.toString());
        }
    }

    /**
     * Finds the current mode, adds the step and clamps to the list. With {1, 2, 3}, current 3 and
     * step +1, index 3 clamps to 2 and returns 3 again, so no switch happens. An unknown current
     * mode yields the first entry, a single-entry list returns the current mode, and a null list
     * returns 0.
     */
    private int getNextModeType(int step) {
        if (modeTypes == null) {
            return 0;
        }
        int currentPosition = 0;
        for (int i = 0; i < modeTypes.length; i++) {
            if (modeTypes[i] == modeType) {
                currentPosition = i + step;
                break;
            }
        }

        if (modeTypes.length > 1) {
            if (currentPosition < 0) {
                currentPosition = 0;
            }

            if (currentPosition > modeTypes.length - 1) {
                currentPosition = modeTypes.length - 1;
            }

            return modeTypes[currentPosition];
        }
        return modeType;
    }

    /**
     * Maps camera area coordinates to view pixels: mirror for a front camera, rotate by
     * displayRotation, scale the 2000-unit span to the view size, then move the origin to the view
     * centre. With rotation 90, a back camera and a 1080x1920 view, camera (0,0) lands on view
     * (540,960).
     */
    private Matrix createFocusMatrix() {
        Matrix matrix = new Matrix();

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        boolean mirror = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        matrix.setScale(mirror ? -1 : 1, 1);

        matrix.postRotate(displayRotation);

        matrix.postScale((float) getWidth() / FOCUS_AREA_SCALE, (float) getHeight() / FOCUS_AREA_SCALE);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);

        return matrix;
    }

    /**
     * Inverts the focus matrix to turn a view point into camera coordinates, then builds a
     * 100-unit square around it with the maximum weight of 1000. A square that crosses the ±1000
     * edge is moved back inside, not shrunk: a point mapped to (980, 0) gives left 930 and right
     * 1030, which becomes 900 to 1000.
     */
    private ArrayList<Camera.Area> buildFocusAreas(float x, float y) {
        float fx = x;
        float fy = y;

        float[] mappedPoint = new float[]{fx, fy};

        Matrix matrix = createFocusMatrix();
        Matrix transform = new Matrix();
        matrix.invert(transform);
        transform.mapPoints(mappedPoint);

        float focusX = mappedPoint[0];
        float focusY = mappedPoint[1];

        Rect focusRect = new Rect();
        final int focusSize = 50;
        final int amount = FOCUS_AREA_SCALE / 2;
        focusRect.left = (int) focusX - focusSize;
        focusRect.right = (int) focusX + focusSize;
        focusRect.top = (int) focusY - focusSize;
        focusRect.bottom = (int) focusY + focusSize;

        if (focusRect.left < -amount) {
            focusRect.left = -amount;
            focusRect.right = focusRect.left + focusSize * 2;
        } else if (focusRect.right > amount) {
            focusRect.right = amount;
            focusRect.left = focusRect.right - focusSize * 2;
        }

        if (focusRect.top < -amount) {
            focusRect.top = -amount;
            focusRect.bottom = focusRect.top + focusSize * 2;
        } else if (focusRect.bottom > amount) {
            focusRect.bottom = amount;
            focusRect.top = focusRect.bottom - focusSize * 2;
        }

        ArrayList<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(focusRect, 1000));
        return areas;
    }

    /**
     * The target factor is the current ratio times the pinch scale. Anything at or below 1 goes to
     * index 0 and anything at or above the largest ratio goes to the maximum. Otherwise the search
     * runs from the current index: upward for the first ratio at or above the target when zooming
     * in, downward for the first at or below it when zooming out. With ratios [100, 120, 150,
     * 200], index 1 and scale 1.1, the target 1.32 selects index 2.
     */
    public void zoomByScale(float scale) {
        //修改对应的缩放系数
        if (camera != null && zoomSupported) {
            int newIndex = zoomIndex;
            float newZoomRatio = zoomRatios.get(zoomIndex) / 100f * scale;
            if (newZoomRatio <= 1) {
                newIndex = 0;
            } else if (newZoomRatio >= (zoomRatios.get(maxZoomIndex) / 100f)) {
                newIndex = maxZoomIndex;
            } else {
                //放大
                if (scale > 1) {
                    for (int i = zoomIndex; i < zoomRatios.size(); ++i) {
                        float currentZoomRatio = zoomRatios.get(i) / 100f;
                        if (currentZoomRatio >= newZoomRatio) {
                            newIndex = i;
                            break;
                        }
                    }
                }
                //缩小
                else {
                    for (int i = zoomIndex; i >= 0; --i) {
                        float currentZoomRatio = zoomRatios.get(i) / 100f;
                        if (currentZoomRatio <= newZoomRatio) {
                            newIndex = i;
                            break;
                        }
                    }
                }
            }
            setZoomIndex(newIndex);
        }
    }

    /**
     * 设置缩放系数
     */
    public void setZoomIndex(int index) {
        if (index < 0) {
            index = 0;
        }

        if (index > maxZoomIndex) {
            index = maxZoomIndex;
        }

        if (index == zoomIndex) {
            return;
        }

        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                params.setZoom(index);

                try {
                    camera.setParameters(params);
                    zoomIndex = index;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                resetFocusAreas();

                if (focusCallback != null) {
                    focusCallback.isWindowTranslucent();
                }
                focusState = FOCUS_IDLE;
            }
        }
    }

    /**
     * Sets focus areas only when supported and metering areas when the camera reports any, each
     * with its own setParameters; the second write carries both settings, and a failure in either
     * is only logged.
     */
    private void applyFocusAreas(int x, int y) {
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (focusAreaSupported) {
            parameters.setFocusAreas(buildFocusAreas(x, y));
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.error("set focus area fail: " + e.toString());
            }
        }

        int maxAreas = parameters.getMaxNumMeteringAreas();
        if (maxAreas > 0) {
            parameters.setMeteringAreas(buildFocusAreas(x, y));
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.error("set metering area fail: " + e.toString());
            }
        }
    }

    /**
     * Passing null hands area choice back to the camera; both changes go out in one setParameters
     * and only if at least one applied.
     */
    public void resetFocusAreas() {
        Camera.Parameters parameters = camera.getParameters();

        boolean needUpdate = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(null);
                needUpdate = true;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(null);
                needUpdate = true;
            }
        }

        if (needUpdate) {
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.error("set parameters failed: " + e.toString());
            }
        }
    }

    /**
     * 拍照
     */
    private synchronized void takePicture() {
        pictureTakenCallback.unlockScreenOrientation();

        try {
            Camera.Parameters parameters = camera.getParameters();

            if (CameraSettings.isLandscapeMode()) {
                parameters.setRotation(displayRotation == 180 ? 180 : 0);
            } else {
                parameters.setRotation(portrait ? 90 : defaultRotation);
            }
            camera.setParameters(parameters);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                try {
                    if (info.canDisableShutterSound) {
                        camera.enableShutterSound(false);
                    }
                } catch (NoSuchFieldError field) {
                    log.error("shut down sound fail: " + field.toString());
                }
            }

            // Flash is forced off for this single device model before capture.
            if ("SM-N9002".equals(android.os.Build.MODEL)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }

            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallback(null);
            camera.setOneShotPreviewCallback(null);
            camera.takePicture(null, null, pictureCallback);
        } catch (Exception e) {
            takingPicture = false;
            log.error("take picture fail: " + e.toString());
            NStatLogger.logParams("CAMERA_TAKING_PICTURE_FAIL", new String[]{"err", e.toString()});
        }
    }

    public void onResume() {
        log.debug("camera on resume");

        if (!cameraOpened) {
            openCamera();
        }
    }

    /**
     * Resetting flash to off here means the next setCameraParameters opens the camera with flash
     * off.
     */
    public void onPause() {
        log.debug("camera on pause");
        focusState = FOCUS_IDLE;
        this.flashMode = Camera.Parameters.FLASH_MODE_OFF;
        previewing = false;
        closeCamera();
    }

    /**
     * 聚焦回调
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        /**
         * 聚焦已结束，移除超时消息
         */
        if (handler != null) {
            handler.removeMessages(MSG_FOCUS_END);
        }

        if (success) {
            focusState = FOCUS_FOCUSED;
            lastFocusTime = System.currentTimeMillis();

            // Capture runs only when both takingPicture and captureOnFocus are set; a failed focus
            // cancels a pending capture and reports onCaptureStop instead.
            if (takingPicture && captureOnFocus) {
                takePicture();
            }
            failedFocusCount = 0;
        } else {
            if (takingPicture) {
                takingPicture = false;
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onCaptureStop();
                }
            }
            focusState = FOCUS_FAILED;
            failedFocusCount++;

            // The delayed reset brings a failed focus back to IDLE after one second so onStill can
            // try again.
            if (handler != null) {
                Message msg = handler.obtainMessage(MSG_FOCUS_RESET, false);
                handler.sendMessageDelayed(msg, 1000);
            }
        }

        // After a tap focus in continuous mode, continuous-picture mode and its move callback are
        // restored and the finished autoFocus cycle is cancelled.
        if (continuousFocus) {
            setFocusModeSafely(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setAutoFocusMoveListener();
            cancelAutoFocus();
        }

        // focusCallback.onFocusStart receives the result and the focus point.
        if (focusCallback != null) {
            focusCallback.onFocusStart(focusPoint.x, focusPoint.y, success);
        }
    }

    /**
     * Errors are swallowed, so a mode the camera rejects leaves the previous mode in place.
     */
    private void setFocusModeSafely(String mode) {
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                applyFocusMode(params, mode);
                camera.setParameters(params);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public void onShake() {
        if (takingPicture || continuousFocus) {
            return;
        }

        focusState = FOCUS_IDLE;
        failedFocusCount = 0;

        try {
            cancelAutoFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (focusCallback != null) {
            focusCallback.isWindowTranslucent();
        }
    }

    @Override
    public void onStill() {
        if (takingPicture || continuousFocus) {
            return;
        }

        if (!autoFocusSupported) {
            return;
        }

        // After three consecutive failures onCaptureStop is reported and the count restarts, but
        // focus is still attempted below.
        if (failedFocusCount >= maxFocusFailures) {
            if (cameraStatusCallback != null) {
                cameraStatusCallback.onCaptureStop();
            }

            failedFocusCount = 0;
        }
        try {
            if (camera != null && focusState == FOCUS_IDLE) {
                log.debug("start focus");

                // Clearing the areas lets the camera pick its own focus region for this centre
                // focus.
                if (focusAreaSupported) {
                    resetFocusAreas();
                }
                focusState = FOCUS_FOCUSING;

                focusPoint.x = getWidth() / 2;
                focusPoint.y = getHeight() / 2;

                cancelAutoFocus();
                camera.autoFocus(this);

                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_FOCUS_END, false);
                    handler.sendMessageDelayed(msg, FOCUS_TIMEOUT_MS);
                }

                if (focusCallback != null) {
                    // focusCallback.onFocusEnd is given true and the view centre as the start
                    // signal for still-triggered focus.
                    focusCallback.onFocusEnd(true, getWidth() / 2, getHeight() / 2);
                }
            }
        } catch (RuntimeException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传感器发生变化时的回调
     *
     * @param azimuth z轴方向角度
     * @param pitch   x轴方向角度
     * @param roll    y轴方向角度
     */
    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        if (phoneLevelCallback != null) {
            phoneLevelCallback.onTouchFocus(azimuth, pitch, roll);
        }
    }

    public void setSearchSource(int source) {
        this.searchSource = source;
    }

    /**
     * Opening is set by openCamera, Success at the end of a started preview, and Failed when
     * MSG_OPEN_FAILED is handled.
     */
    public enum CameraStatus {
        UnInit, Opening, Success, Failed
    }

    /**
     * Bound to the main looper, so preview start, error reports and capture results reach
     * listeners on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_PICTURE_ERR:
                    if (pictureTakenCallback != null) {
                        pictureTakenCallback.onPictureError((TakePicErr) msg.obj);
                    }
                    break;

                case MSG_FOCUS_END:
                    log.debug("focus end by hanlder");
                    // Acts only if focus is still running, then reports it through the normal
                    // failure path.
                    if (focusState == FOCUS_FOCUSING && camera != null) {
                        CameraPreview.this.onAutoFocus(false, camera);
                    }
                    break;

                case MSG_FOCUS_RESET:
                    // Only a FAILED state is reset, so a newer focus started in the meantime is
                    // left alone.
                    if (focusState == FOCUS_FAILED) {
                        focusState = FOCUS_IDLE;
                    }
                    break;

                case MSG_SCAN_CHECK:
                    if (scanController != null && scanController.isAccelerometerAvailable()) {
                        scanController.startListening();
                    }
                    break;

                case MSG_START_PREVIEW:
                    if (surfaceReady) {
                        startPreview();
                    }
                    break;

                case MSG_OPEN_FAILED: {
                    cameraStatus = CameraStatus.Failed;
                    closeCamera();
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCaptureError((String) msg.obj);
                    }
                    break;
                }

                case MSG_STOP_PREVIEW:
                    // Sent after the JPEG is written: reports the saved path, then stops the
                    // preview and clears takingPicture.
                    if (camera != null) {
                        try {
                            if (pictureTakenCallback != null) {
                                pictureTakenCallback.onPictureSaved(photoPath);
                            }
                            camera.stopPreview();
                            takingPicture = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case MSG_LOW_LIGHT:
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onPreviewStateChanged(true);
                    }
                    break;
            }
        }
    };

    /**
     * Each error carries a short tag that the picture listener can read through getErrStr.
     */
    public enum TakePicErr {
        sdcardErr("noSdcard"), writeDataErr("writeDataErr"), emptyDataErr("emptyDataErr"), noPhotoPath("noPhotoPath");

        private String errStr;

        TakePicErr(String errStr) {
            this.errStr = errStr;
        }

        public String getErrStr() {
            return errStr;
        }
    }

    /**
     * An empty result, too little space on external storage for the JPEG size, or no photo path is
     * reported at once. Otherwise the bytes are written on a background thread, and success or
     * failure returns through the handler.
     */
    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera cameraManager) {
            if (data == null || data.length <= 0) {
                takingPicture = false;
                handler.sendMessage(handler.obtainMessage(MSG_PICTURE_ERR, TakePicErr.emptyDataErr));
                return;
            }

            if (photoPath != null) {
                if (FileUtils.getAvailableSpace(
                        Environment.getExternalStorageDirectory()) < data.length) {
                    handler.sendMessage(handler.obtainMessage(MSG_PICTURE_ERR, TakePicErr.sdcardErr));
                    takingPicture = false;
                    return;
                }

                AsyncExecutor.execute(new ThreadTask() {

                    @Override
                    public void doWork() {
                        if (FileUtils.writeBytes(photoPath, data)) {
                            handler.sendMessage(handler.obtainMessage(MSG_STOP_PREVIEW, false));
                        } else {
                            handler.sendMessage(handler.obtainMessage(MSG_PICTURE_ERR, TakePicErr.writeDataErr));
                        }
                    }
                });
            } else {
                takingPicture = false;
                handler.sendMessage(handler.obtainMessage(MSG_PICTURE_ERR, TakePicErr.noPhotoPath));
            }
        }
    };

    public void onScanResult(Result rawResult) {
        if (scanCodeListener != null) {
            scanCodeListener.onScanResult(rawResult);
        }
    }

    /**
     * resumeScan restarts the scan processor; pauseScan drops its pending work, and releaseScan
     * frees it.
     */
    public void resumeScan() {
        if (scanProcessor != null) {
            scanProcessor.resumeScan();
        }
    }

    public void pauseScan() {
        if (scanProcessor != null) {
            scanProcessor.cancelPending();
        }
    }

    public void releaseScan() {
        if (scanProcessor != null) {
            scanProcessor.release();
        }
    }

    /**
     * Returning true marks each scale event as handled, so every factor is relative to the
     * previous event and zoomByScale applies it step by step.
     */
    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        PinchZoomListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (camera != null && zoomSupported) {
                CameraPreview.this.zoomByScale(detector.getScaleFactor());
            }
            return true;
        }
    }
}
