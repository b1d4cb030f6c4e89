/*
 * Base for size strategies. Subclasses pick a preview size for a screen point and a picture size
 * for a given size, and may report the choice through logSizeChoice, which writes one debug line
 * listing every size as widthxheight.
 */
package com.syronix.appfactory.common.camera.size;

import android.graphics.Point;
import android.hardware.Camera;

import com.dradenor.log.LogFactory;
import com.dradenor.log.Logger;

import java.util.List;

/**
 * Chooses the camera's preview and picture sizes for a screen.
 */
public abstract class CameraSizeSelector {

    private static final Logger logger = LogFactory.getLogger("CameraSizeSelector");

    /** Sorts sizes by area, smallest first. */
    protected SizeAreaComparator sizeComparator = new SizeAreaComparator();

    public abstract Camera.Size chooseCameraPreviewSize(Camera.Parameters parameters, Point screenSize);

    public abstract Camera.Size chooseCameraPictureSize(Camera.Parameters parameters, Camera.Size screenSize);

    /**
     * Logs the supported sizes, the candidates and the chosen one.
     */
    protected void logSizeChoice(List<Camera.Size> all, List<Camera.Size> candidates, Camera.Size chosen, String kind) {
        // chosen must be non-null, since its width and height are read.
        logger.debug(kind + " sizes " + describe(all) + " candidates " + describe(candidates)
                + " chosen " + chosen.width + "x" + chosen.height);
    }

    private static String describe(List<Camera.Size> sizes) {
        StringBuilder sb = new StringBuilder("[");
        for (Camera.Size size : sizes) {
            // Only the opening bracket gives a length of 1, so a comma goes before every size
            // except the first, as in [640x480,1280x720]; an empty list gives [].
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(size.width).append('x').append(size.height);
        }
        return sb.append(']').toString();
    }
}
