/*
 * Keeps the user's zoom and pan in zoomMatrix and lays it over a fit-centre matrix each time it
 * changes. ZoomGestureDetector reports two-finger scaling through the listener methods below, and
 * a GestureDetector turns one-finger scrolls into pans, allowed only above minZoom and outside a
 * pinch. Every change ends in applyZoom. currentZoom mirrors the scale held in zoomMatrix, and
 * zoomAtBegin fixes it when a pinch starts so each move scales from that base.
 */
package com.syronix.appfactory.common.photo.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with two fingers between minZoom and maxZoom and pans while zoomed in.
 */
public class TouchImageView extends AppCompatImageView implements ZoomGestureDetector.ZoomGestureListener {

    /**
     * Holds only the user's zoom and pan, in view pixels; it starts as identity and is reset when
     * a pinch ends at minZoom.
     */
    private final Matrix zoomMatrix = new Matrix();
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private float currentZoom = 1f;
    /**
     * onScale multiplies this, not currentZoom, by the detector's ratio, so ratios from successive
     * moves don't compound.
     */
    private float zoomAtBegin = 1f;
    private ZoomGestureDetector zoomDetector;
    private GestureDetector panDetector;

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        zoomDetector = new ZoomGestureDetector(context, this);
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning at the lowest zoom or while two fingers scale, so a pinch does not
                // also drag the image.
                if (currentZoom <= minZoom || zoomDetector.isScaling()) {
                    return false;
                }
                // The distances are the last position minus the new one, hence the negation so the
                // image follows the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors are run separately rather than joined with ||, so the second is never
        // skipped and both see every event.
        boolean zoomed = zoomDetector.onTouchEvent(event);
        boolean panned = panDetector.onTouchEvent(event);
        // Claiming ACTION_DOWN makes the view receive the following moves and pointer events;
        // without it neither detector would see a pinch.
        return zoomed || panned || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onScaleBegin(MotionEvent e1, MotionEvent e2) {
        zoomAtBegin = currentZoom;
        return true;
    }

    @Override
    public boolean onScaleEnd(MotionEvent e1, MotionEvent e2, MotionEvent event) {
        // currentZoom is clamped to at least minZoom, so this means the pinch ended at the floor;
        // leftover pan is dropped and the fitted image is centred again.
        if (currentZoom <= minZoom) {
            zoomMatrix.reset();
            currentZoom = minZoom;
            applyZoom();
        }
        return true;
    }

    @Override
    public boolean onScale(MotionEvent e1, MotionEvent e2, MotionEvent event, PointF center, float scaleValue) {
        // Example: zoomAtBegin 2 and ratio 1.8 give 3.6, clamped to 3; with currentZoom 2.5, the
        // step below is 3 / 2.5 = 1.2 around the finger midpoint.
        float target = Math.max(minZoom, Math.min(maxZoom, zoomAtBegin * scaleValue));
        float delta = target / currentZoom;
        // Only the step is applied, because zoomMatrix already holds currentZoom.
        zoomMatrix.postScale(delta, delta, center.x, center.y);
        currentZoom = target;
        applyZoom();
        return true;
    }

    /**
     * The zoom is applied on top of the image fitted to the centre of the view.
     */
    private void applyZoom() {
        Matrix matrix = new Matrix();
        // Before layout or without a drawable the fit step is skipped and zoomMatrix is used
        // alone.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // Applying the zoom after the fit keeps the pan and the pinch centre in view coordinates.
        matrix.postConcat(zoomMatrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
