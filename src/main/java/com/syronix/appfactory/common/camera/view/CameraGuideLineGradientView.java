/*
 * Draws a rule-of-thirds guide. The middle cell is outlined by solid strips lineWidth pixels
 * thick, and from each of its four corners two strips run to the view edges, fading from
 * translucent white to transparent. drawGuideLines derives every strip from the current width and
 * height. drawGradientRect fills each strip as a four-corner path, giving the fading strips a
 * linear gradient shader first.
 */
package com.syronix.appfactory.common.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CameraGuideLineGradientView extends View {

    private Paint paint = null;
    /**
     * ARGB values: alpha 0xcc is about 80% opaque white, and alpha 0x00 is fully transparent
     * white.
     */
    private int startColor = 0xccffffff;
    private int endColor = 0x00ffffff;
    private int lineWidth = 2;

    /**
     * Selects the gradient axis for a strip: along x, along y, or no gradient.
     */
    private final int modeHorizontal = 0;
    private final int modeVertical = 1;
    private final int modeNone = -1;
    /**
     * Built from the colour fields when the view is constructed, so the gradient always runs from
     * 80% white at position 0 to transparent at position 1.
     */
    private final int[] gradientColors = new int[]{startColor, endColor};
    private final float[] gradientPositions = new float[]{0f, 1f};

    public CameraGuideLineGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(startColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGuideLines(canvas, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Example: with a 900 x 1200 view the middle cell spans x 300 to 600 and y 400 to 800, and the
     * fading strips run from those corners out to x 0 or 900 and y 0 or 1200.
     */
    private void drawGuideLines(Canvas canvas, Paint paint) {
        int width = getWidth();
        int height = getHeight();
        // 中间方框的四条边
        drawGradientRect(canvas, paint, width / 3f, height / 3f, width / 3f + lineWidth, height * 2 / 3f, modeNone);
        drawGradientRect(canvas, paint, width / 3f, height / 3f, width * 2 / 3f, height / 3f + lineWidth, modeNone);
        // Corners may be given in either order; the path visits all four, so a reversed pair fills
        // the same strip.
        drawGradientRect(canvas, paint, width * 2 / 3f, height * 2 / 3f, width * 2 / 3f + lineWidth, height / 3f, modeNone);
        drawGradientRect(canvas, paint, width * 2 / 3f, height * 2 / 3f, width / 3f, height * 2 / 3f + lineWidth, modeNone);
        // 从方框四角向边缘渐隐的线
        drawGradientRect(canvas, paint, width / 3f, height / 3f, 0, height / 3f + lineWidth, modeHorizontal);
        drawGradientRect(canvas, paint, width / 3f, height / 3f, width / 3f + lineWidth, 0, modeVertical);

        drawGradientRect(canvas, paint, width * 2 / 3f, height / 3f, width, height / 3f + lineWidth, modeHorizontal);
        drawGradientRect(canvas, paint, width * 2 / 3f, height / 3f, width * 2 / 3f + lineWidth, 0, modeVertical);

        drawGradientRect(canvas, paint, width / 3f, height * 2 / 3f, 0, height * 2 / 3f + lineWidth, modeHorizontal);
        drawGradientRect(canvas, paint, width / 3f, height * 2 / 3f, width / 3f + lineWidth, height, modeVertical);

        drawGradientRect(canvas, paint, width * 2 / 3f, height * 2 / 3f, width, height * 2 / 3f + lineWidth, modeHorizontal);
        drawGradientRect(canvas, paint, width * 2 / 3f, height * 2 / 3f, width * 2 / 3f + lineWidth, height, modeVertical);
    }

    /**
     * (r1, c1) and (r2, c2) are opposite corners in x and y. For gradients, (r1, c1) is the
     * full-colour end, and the colour fades toward r2 horizontally or c2 vertically. CLAMP keeps
     * the end colours beyond that span.
     */
    private void drawGradientRect(Canvas canvas, Paint paint, float r1, float c1, float r2, float c2, int mode) {
        if (mode == modeHorizontal) {
            this.paint.setShader(new LinearGradient(
                    r1, c1, r2, c1, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
        } else if (mode == modeVertical) {
            this.paint.setShader(new LinearGradient(
                    r1, c1, r1, c2, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
        }

        // A new path per strip, traced through all four corners so the fill does not depend on
        // corner order.
        Path path = new Path();
        path.moveTo(r1, c1);
        path.lineTo(r2, c1);
        path.lineTo(r2, c2);
        path.lineTo(r1, c2);
        path.close();

        canvas.drawPath(path, paint);
    }
}
