/*
 * Draws one fixed text tip rotated 90 degrees about the canvas centre, as yellow text on a
 * translucent grey rounded box, so the tip reads sideways. All geometry is recomputed on each
 * onDraw from the canvas size and the text bounds.
 */
package com.syronix.appfactory.common.camera.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.baidu.homework.common.ui.util.ScreenUtil;

public class HorizontalTipsView extends View {
    private Paint paint;
    private String text;
    private Rect textBounds,backgroundRect;

    public HorizontalTipsView(Context context, String text) {
        super(context);
        this.text = text;
        paint = new Paint();
        textBounds = new Rect();
        backgroundRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = getResources().getDisplayMetrics().density;
        // 16dp converted to pixels with the display density.
        paint.setTextSize(16*scale + 0.5f);

        paint.setAntiAlias(true);
        paint.getTextBounds(text,0,text.length(),textBounds);
        paint.setStyle(Paint.Style.FILL);

        int verticalpadding = ScreenUtil.dp2px(9);
        int horizontalpadding = ScreenUtil.dp2px(14);

        canvas.save();
        // Rotating before measuring puts every coordinate below in the rotated frame; restore
        // undoes the rotation for later drawing.
        canvas.rotate(90, canvas.getWidth()/2,canvas.getHeight()/2);
        backgroundRect.left = canvas.getWidth()/2 - textBounds.width()/2 + textBounds.left - horizontalpadding;
        // The baseline sits at three quarters of the canvas height, and textBounds.top is negative
        // above the baseline, so the box spans the glyphs plus 9dp above and below.
        backgroundRect.top = (int) ((canvas.getHeight()*0.75f) + textBounds.top - verticalpadding);
        backgroundRect.right = canvas.getWidth()/2 - textBounds.width()/2 + textBounds.right + horizontalpadding;
        backgroundRect.bottom = (int) ((canvas.getHeight()*0.75f) + textBounds.bottom + verticalpadding);
        paint.setColor(Color.argb(140, 75, 75,75));
        canvas.drawRoundRect(new RectF(backgroundRect), ScreenUtil.dp2px(3), ScreenUtil.dp2px(3), paint);
        paint.setColor(Color.argb(255, 255, 218, 44));
        canvas.drawText(text, canvas.getWidth()/2 - textBounds.width()/2, canvas.getHeight()*0.75f, paint);
        canvas.restore();
    }
}
