/*
 * Picks a camera preview size and a picture size from the sizes a device supports. Both methods
 * sort the supported list with the inherited sizeComparator and default to its last entry. They
 * then drop sizes too small for the target and choose by aspect ratio among the rest. The preview
 * choice targets the screen; the picture choice targets a Camera.Size, which CameraSettings passes
 * as the chosen preview size, so preview selection runs first.
 */
package com.syronix.appfactory.common.camera.size;

import android.graphics.Point;
import android.hardware.Camera;

import com.baidu.homework.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultSizeSelector extends CameraSizeSelector {

    @Override
    public Camera.Size chooseCameraPreviewSize(Camera.Parameters parameters, Point screenSize) {
        // preview size
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Collections.sort(previewSizes, sizeComparator);
        // The default answer is the last entry of the sorted list, returned directly when the
        // device offers only one size.
        Camera.Size size = previewSizes.get(previewSizes.size() - 1);
        if (previewSizes.size() == 1) {
            return size;
        }

        //屏幕宽度的1/2
        float halfWidth = Math.max(screenSize.x, screenSize.y) * 0.5f;
        float halfHeight = Math.min(screenSize.x, screenSize.y) * 0.5f;

        List<Camera.Size> needSizes = new ArrayList<>();
        for (Camera.Size sizeCompare : previewSizes) {
            if (sizeCompare.width < halfWidth || sizeCompare.height < halfHeight) {
                continue;
            }
            needSizes.add(sizeCompare);
        }

        // With zero survivors the default stays; with one survivor, that size is the answer.
        if (needSizes.size() == 1) {
            size = needSizes.get(needSizes.size() - 1);
        }
        if (needSizes.size() <= 1) {
            return size;
        }

        int width = Math.max(screenSize.x, screenSize.y);
        int height = Math.min(screenSize.x, screenSize.y);
        // Short side over long side, snapped to whichever of 4:3 (0.75) or 16:9 (0.5625) is
        // nearer; 1080/1920 = 0.5625 picks 16:9.
        float screenSizeRatio = 1f * height / width;
        double defScreenSizeRatio = 0.75;
        if (Math.abs(0.75f - screenSizeRatio) > Math.abs(0.5625f - screenSizeRatio)) {
            defScreenSizeRatio = 0.5625;
        }
        int minDefScreenDiffenceSize = Integer.MAX_VALUE;
        boolean equally = false;
        for (Camera.Size sizeCompare : needSizes) {
            float rateSize = 1.0f * sizeCompare.height / sizeCompare.width;
            int differenctScreenHeight = Math.abs(sizeCompare.height - height);

            // An exact match with the snapped ratio is required. Among matches, the height closest
            // to the screen's short side wins, and <= lets a later equal candidate replace an
            // earlier one. For a 1080-high screen, 1920x1080 (difference 0) beats 1280x720
            // (difference 360).
            if (rateSize == defScreenSizeRatio) {
                if (differenctScreenHeight <= minDefScreenDiffenceSize) {
                    minDefScreenDiffenceSize = differenctScreenHeight;
                    size = sizeCompare;
                    equally = true;
                }
            }
        }

        // With no exact 4:3 or 16:9 match, take the size whose ratio is nearest the real screen
        // ratio, breaking ties by the height closest to the screen.
        if (!equally) {
            float minAbsScale = Float.MAX_VALUE;
            Camera.Size maxSize = null; // 比例相同时,取高度最接近屏幕的
            for (Camera.Size sizeCompare : needSizes) {
                float rateSize = 1.0f * sizeCompare.height / sizeCompare.width;
                float scaleDiffence = Math.abs(rateSize - screenSizeRatio);
                if (scaleDiffence < minAbsScale || (scaleDiffence == minAbsScale
                        && maxSize != null
                        && Math.abs(sizeCompare.height - height) < Math.abs(maxSize.height - height))) {
                    maxSize = sizeCompare;
                    minAbsScale = scaleDiffence;
                }
            }
            // Keeps the default if no candidate was selected.
            if (maxSize == null) {
                maxSize = size;
            }
            size = maxSize;
        }

        logSizeChoice(previewSizes, needSizes, size, "preview");
        return size;
    }

    @Override
    public Camera.Size chooseCameraPictureSize(Camera.Parameters parameters, Camera.Size screenSize) {
        // pic size
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Collections.sort(pictureSizes, sizeComparator);
        Camera.Size size = pictureSizes.get(pictureSizes.size() - 1);
        if (pictureSizes.size() == 1) {
            return size;
        }

        // Normalizes the target so width is its short side and height its long side, in whichever
        // orientation it arrives.
        int width = Math.min(screenSize.width, screenSize.height);
        int height = Math.max(screenSize.width, screenSize.height);
        List<Camera.Size> needSizes = new ArrayList<>();

        for (Camera.Size sizeCompare : pictureSizes) {
            // Keeps sizes that reach the target's long side in width or its short side in height;
            // for a 1920x1080 target, 4000x3000 stays and 1280x720 is dropped.
            if (sizeCompare.width >= height || sizeCompare.height >= width) {
                needSizes.add(sizeCompare);
            }
        }

        if (needSizes.size() == 1) {
            size = needSizes.get(needSizes.size() - 1);
        }
        if (needSizes.size() <= 1) {
            return size;
        }

        // Both ratios are short over long, e.g. 1080/1920 = 0.5625 for the target and 2250/4000 =
        // 0.5625 for a 4000x2250 picture, giving a difference of 0.
        float screenSizeRatio = 1f * width / height;
        float minAbsPictureScale = Float.MAX_VALUE;

        for (Camera.Size sizeCompare : needSizes) {
            float rateSize = 1.0f * sizeCompare.height / sizeCompare.width;
            float scaleDifference = Math.abs(rateSize - screenSizeRatio);

            boolean closer;
            // With either device flag set, strict < keeps the first of equally close sizes in
            // sorted order; otherwise <= lets the last one win.
            if (DeviceUtils.needsStrictPictureMatch() || DeviceUtils.needsStrictPictureRatio()) {
                //比例相同时保留较小的尺寸
                closer = scaleDifference < minAbsPictureScale;
            } else {
                //比例相同时取较大的尺寸
                closer = scaleDifference <= minAbsPictureScale;
            }
            if (closer) {
                minAbsPictureScale = scaleDifference;
                size = sizeCompare;
            }
        }

        logSizeChoice(pictureSizes, needSizes, size, "picture");
        return size;
    }
}
