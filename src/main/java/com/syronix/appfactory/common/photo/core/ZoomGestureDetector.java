/*
 * Follows the first two pointers of a touch sequence and reports a pinch to one listener.
 * ACTION_DOWN stores a copy of the first event. The second finger's down records the starting
 * distance and a copy, then asks the listener whether to begin. Moves then pass the current
 * distance over that start, and any finger lifting or a cancel ends the gesture. The copies stay
 * with the listener calls until the next ACTION_DOWN recycles them, and isScaling lets other
 * handlers hold back during a pinch.
 */
package com.syronix.appfactory.common.photo.core;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Two-finger zoom: the scale passed to onScale is the finger distance over the distance when the
 * second finger came down, around the current midpoint of the two fingers.
 */
public class ZoomGestureDetector {

    public interface ZoomGestureListener {
        /**
         * @param e1 the first finger's down event
         * @param e2 the second finger's down event
         */
        boolean onScaleBegin(MotionEvent e1, MotionEvent e2);

        boolean onScaleEnd(MotionEvent e1, MotionEvent e2, MotionEvent event);

        boolean onScale(MotionEvent e1, MotionEvent e2, MotionEvent event, PointF center, float scaleValue);
    }

    private final ZoomGestureListener listener;
    /**
     * Copies made with MotionEvent.obtain, since the framework reuses the events it delivers;
     * recycle() frees them.
     */
    private MotionEvent downEvent;
    private MotionEvent pointerDownEvent;
    private float startDistance;
    private boolean scaling;

    public ZoomGestureDetector(Context context, ZoomGestureListener listener) {
        this.listener = listener;
    }

    public boolean isScaling() {
        return scaling;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch sequence frees the previous pair of copies before taking a new
                // one.
                recycle();
                downEvent = MotionEvent.obtain(event);
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch begins only when the count reaches exactly two; a third finger during a
                // pinch leaves the start unchanged.
                if (event.getPointerCount() == 2 && downEvent != null) {
                    startDistance = distance(event);
                    // Two fingers on the same spot give 0, which would make every later ratio
                    // divide by zero, so no pinch starts.
                    if (startDistance > 0) {
                        pointerDownEvent = MotionEvent.obtain(event);
                        scaling = listener.onScaleBegin(downEvent, pointerDownEvent);
                    }
                }
                return scaling;
            case MotionEvent.ACTION_MOVE:
                // Only pointer indexes 0 and 1 are used, whichever fingers those are at this
                // moment.
                if (scaling && event.getPointerCount() >= 2) {
                    PointF center = new PointF((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    // Ratio example: fingers 200 px apart at the start and 300 px now give 1.5.
                    return listener.onScale(downEvent, pointerDownEvent, event, center, distance(event) / startDistance);
                }
                return scaling;
            // Lifting any finger ends the pinch, even with two still down; a new one needs a fresh
            // second-finger down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scaling) {
                    scaling = false;
                    listener.onScaleEnd(downEvent, pointerDownEvent, event);
                    return true;
                }
                return false;
            default:
                return scaling;
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; callers only reach it with at least two
     * pointers.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void recycle() {
        scaling = false;
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
        if (pointerDownEvent != null) {
            pointerDownEvent.recycle();
            pointerDownEvent = null;
        }
    }
}
