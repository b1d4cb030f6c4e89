/*
 * Draws a scrolling waveform of vertical round-capped bars, one per stored amplitude, centred on
 * the view's midline. pushAmplitude shifts the history left by one, appends the newest value and
 * invalidates. onDraw then renders each byte as a bar whose half-height is half the amplitude,
 * clamped to at least 6 px. The bar count comes from the width recorded in onLayout. A reset
 * before layout therefore sizes the history from a zero width, and pushAmplitude grows it once the
 * real width is known.
 */
package com.dradenor.msaudiosdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class AudioVisualizerView extends View {
    private Paint paint;
    /**
     * Oldest value first and newest last; 6 is the idle filler value.
     */
    private byte[] amplitudes;
    private int barWidth;
    private int barSpacing;
    private int width;
    private int height;

    public AudioVisualizerView(Context context) {
        super(context);
        paint = new Paint();
        init();
    }

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        init();
    }

    private void init() {
        amplitudes = new byte[0];
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        barWidth = dpToPx(3);
        barSpacing = dpToPx(2);
        reset();
    }

    public void reset() {
        // Fits as many bars as the padded width allows, plus two. For example, width 300 with no
        // padding and 3 + 2 px per slot gives 60 + 2 = 62 slots; before layout, with width 0 and
        // no padding, it gives 2.
        int bars = ((width - getPaddingLeft() - getPaddingRight()) / (barWidth + barSpacing)) + 2;
        amplitudes = new byte[bars];
        for (int i = 0; i < bars; i++) {
            amplitudes[i] = 6;
        }
    }

    public void pushAmplitude(byte amplitude) {
        int bars = ((width - getPaddingLeft() - getPaddingRight()) / (barWidth + barSpacing)) + 2;
        // Only grows the buffer, and growing replaces the existing history with filler; a
        // shrinking view keeps the longer array.
        if (amplitudes.length < bars) {
            amplitudes = new byte[bars];
            for (int i = 0; i < bars; i++) {
                amplitudes[i] = 6;
            }
        }

        for (int i = 0; i < amplitudes.length; i++) {
            // Shifting toward index 0 drops the oldest value, and the last slot receives the new
            // amplitude.
            if (i + 1 == amplitudes.length) {
                amplitudes[i] = amplitude;
            } else {
                amplitudes[i] = amplitudes[i + 1];
            }
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onLayout has recorded a non-zero width.
        if (amplitudes == null || width == 0) {
            return;
        }

        int baseY = height / 2;
        for (int i = 0; i < amplitudes.length; i++) {
            float baseX = i * (barWidth + barSpacing) + getPaddingLeft();
            // 绘制矩形
            float top = baseY - (amplitudes[i] / 2 <= 6 ? 6 : amplitudes[i] / 2);
            // Half-heights of 6 or less are raised to 6, so each bar spans at least 12 px. For
            // example, amplitude 40 gives 20, while 10 gives 5 and becomes 6. Because byte is
            // signed, negative amplitudes also clamp to 6.
            float bottom = baseY + (amplitudes[i] / 2 <= 6 ? 6 : amplitudes[i] / 2);
            canvas.drawRect(baseX, top, baseX + barWidth, bottom, paint);
            // 绘制上下端的圆形
            canvas.drawCircle(baseX + barWidth / 2f, top, barWidth / 2f, paint);
            // Circles of diameter barWidth centred on each end give the bar rounded caps.
            canvas.drawCircle(baseX + barWidth / 2f, bottom, barWidth / 2f, paint);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    public int dpToPx(float dp) {
        if(dp == 0) return 0;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds up so small dp values never become 0 px; for example, 3 dp at density 1.5 gives
        // 4.5, which becomes 5.
        return (int) Math.ceil(density * dp);
    }
}
