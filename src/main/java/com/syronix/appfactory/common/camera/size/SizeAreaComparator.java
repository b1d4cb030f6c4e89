/*
 * Orders camera sizes by pixel area: 640x480 (307200) against 1280x720 (921600) gives a negative
 * result, so smaller areas sort first.
 */
package com.syronix.appfactory.common.camera.size;

import android.hardware.Camera;

import java.util.Comparator;

class SizeAreaComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareArea((Camera.Size) o1, (Camera.Size) o2);
    }


    public int compareArea(Camera.Size lhs, Camera.Size rhs) {
        return lhs.width * lhs.height - rhs.width * rhs.height;
    }
}
