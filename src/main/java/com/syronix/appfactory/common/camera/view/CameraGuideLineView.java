/*
 * Draws a plain rule-of-thirds grid: two horizontal and two vertical one-pixel lines of 80% opaque
 * white spanning the whole canvas.
 */
package com.syronix.appfactory.common.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraGuideLineView extends View {

    private Paint linePaint = new Paint();
    private final int lineColor = 0xccffffff;

    public CameraGuideLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(lineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Positions use integer division. For example, a 1080 x 1920 canvas gets lines at y 640
        // and 1280 and at x 360 and 720.
        int l = canvas.getWidth();
        int m = canvas.getHeight();

        // 上
        int t = m / 3;
        canvas.drawRect(0, t, l, t + 1, linePaint);
        // 下
        int b = m * 2 / 3;
        canvas.drawRect(0, b, l, b + 1, linePaint);
        // 左
        int light = l / 3;
        canvas.drawRect(light, 0, light + 1f, m, linePaint);
        // 右
        int r = l * 2 / 3;
        canvas.drawRect(r, 0, r + 1, m, linePaint);
        super.onDraw(canvas);
    }
}
