/*
 * Holds the camera module's shared static state and the helpers that fill it. computeViewSize
 * records the screen and padded view sizes. chooseCameraPreviewSize and chooseCameraPictureSize
 * then delegate to a DefaultSizeSelector and store the chosen sizes in portrait order. The picture
 * step logs and reports all three stored sizes, so it reads what the earlier two calls stored;
 * called first, it reports the zeros of the unset points. The parameter helpers answer focus and
 * zoom capability questions from Camera.Parameters.
 */
package com.syronix.appfactory.common.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;

import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.KeyboardUtils;
import com.syronix.appfactory.R;
import com.syronix.appfactory.common.camera.size.CameraSizeSelector;
import com.syronix.appfactory.common.camera.size.DefaultSizeSelector;
import com.dradenor.log.LogFactory;
import com.dradenor.log.Logger;

import java.util.List;

public class CameraSettings {
    public static final int TYPE_IMAGE_CROP = 7;    //图片裁剪

    /**
     * Unpadded size from the last computeViewSize call; viewSize is the same size with 2 *
     * sidePadding added to x.
     */
    public static Point screenSize = new Point();
    public static Point viewSize = new Point();
    private static Point previewSize = new Point();
    private static Point pictureSize = new Point();
    /**
     * Horizontal padding in pixels, 5dp converted by ScreenUtil, added once per side in
     * computeViewSize.
     */
    public static int sidePadding = ScreenUtil.dp2px(5);

    private static Logger logger = LogFactory.getLogger("CameraSetting");
    private static CameraSizeSelector sizeSelector = new DefaultSizeSelector();
    /**
     * Read by isLandscapeMode; nothing in this class changes it, so callers must set it.
     */
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;//默认竖屏
    private static boolean initialized = false;
    public static int cameraType = 0;
    private static int state = 0;
    private static boolean enabled = false;

    public static boolean isLandscapeMode() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Null parameters, or a device that reports no focus modes, yield false rather than throwing.
     */
    public static boolean supportsContinuousFocus(Camera.Parameters parameters) {
        if (parameters != null) {
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike supportsContinuousFocus, this has no null check, so parameters must be non-null;
     * getMaxZoomLevel and getZoomRatioList inherit that rule.
     */
    public static boolean supportsZoom(Camera.Parameters parameters) {
        return parameters.isZoomSupported();
    }

    /**
     * Returns 0 when zoom is unsupported, so 0 means no zoom steps are available.
     */
    public static int getMaxZoomLevel(Camera.Parameters parameters) {
        return supportsZoom(parameters) ? parameters.getMaxZoom() : 0;

    }

    /**
     * Returns null when zoom is unsupported or when the ratio list cannot be parsed, so callers
     * must handle null.
     */
    public static List<Integer> getZoomRatioList(Camera.Parameters parameters) {
        List<Integer> list = null;
        if (supportsZoom(parameters)) {
            try {
                list = parameters.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The context must be an Activity, and its decor view must already be measured, because the
     * measured height becomes y.
     */
    public static Point computeViewSize(Context context, int type) {
        Activity activity = ((Activity) context);
        Point viewSize = KeyboardUtils.getScreenSize(activity);
        // Image crop uses the full decor height; every other type subtracts the bottom bar height
        // from R.dimen.camera_bottom_bg_height.
        if (type == TYPE_IMAGE_CROP) {
            viewSize.y = activity.getWindow().getDecorView().getMeasuredHeight();
        } else {
            viewSize.y = (int) (activity.getWindow().getDecorView().getMeasuredHeight() - context.getResources().getDimension(R.dimen.camera_bottom_bg_height));
        }
        // screenSize keeps the unpadded size; x is then widened by one padding per side, so a
        // width of 1080 with 15px padding becomes 1110.
        screenSize.set(viewSize.x, viewSize.y);
        viewSize.x += sidePadding * 2;
        CameraSettings.viewSize.set(viewSize.x, viewSize.y);
        return viewSize;
    }

    public static Camera.Size chooseCameraPreviewSize(Camera.Parameters parameters, Point previewSize) {
        Camera.Size cameraPreviewSize = sizeSelector.chooseCameraPreviewSize(parameters, previewSize);
        // Camera sizes are landscape, so height is stored as x and width as y; a 1920x1080 choice
        // is kept as (1080, 1920).
        CameraSettings.previewSize.set(cameraPreviewSize.height, cameraPreviewSize.width);
        return cameraPreviewSize;
    }

    public static Camera.Size chooseCameraPictureSize(Camera.Parameters parameters, Camera.Size previewSizes) {
        Camera.Size cameraPictureSize = sizeSelector.chooseCameraPictureSize(parameters, previewSizes);
        CameraSettings.pictureSize.set(cameraPictureSize.height, cameraPictureSize.width);
        logger.debug("screenSize===>" + screenSize.x + "/" + screenSize.y +
                "===previewSize==>" + CameraSettings.previewSize.x + "/" + CameraSettings.previewSize.y
                + "====pictureSize====>" + CameraSettings.pictureSize.x + "/" + CameraSettings.pictureSize.y);
        //埋点log
        NStatLogger.logParams("CameraSizeChoose", new String[]{"screenSize", screenSize.x + "/" + screenSize.y,
                "previewSize", CameraSettings.previewSize.x + "/" + previewSize.y,
                "pictureSize", CameraSettings.pictureSize.x + "/" + CameraSettings.pictureSize.y});
        return cameraPictureSize;
    }
}
