/*
 * Draws a tip bubble behind its inflated content. onDraw paints a rounded body below a top strip
 * trigonSize pixels high, and a triangle inside that strip whose horizontal centre comes from
 * trigonGravity and tagOffset. The setters only store a value and invalidate, so the next draw
 * picks it up.
 */
package com.syronix.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syronix.design.R;

/**
 * Tip bubble: a rounded body with a small triangle on its top edge pointing at the anchor. Style 1
 * is dark, any other style is the accent colour. The triangle sits at the left, centre or right
 * (trigon gravity) plus the tag offset.
 */
public class UxcTipsView extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trigon = new Path();
    private final RectF body = new RectF();
    private final int trigonSize;
    private final float radius;
    protected final LinearLayout contentContainer;
    private final TextView contentText;
    private int trigonGravity = Gravity.LEFT;
    private int tagOffset;

    public UxcTipsView(Context context, int style) {
        super(context);
        setOrientation(VERTICAL);
        // A LinearLayout skips onDraw by default; without this the bubble would never be painted.
        setWillNotDraw(false);
        trigonSize = getResources().getDimensionPixelSize(R.dimen.uxc_tips_trigon_size);
        radius = getResources().getDimension(R.dimen.uxc_tips_radius);
        paint.setColor(ContextCompat.getColor(context, style == 1 ? R.color.c2_1 : R.color.c7_1));
        LayoutInflater.from(context).inflate(R.layout.uxc_tips_view, this, true);
        contentContainer = findViewById(R.id.uxc_tips_content);
        contentText = findViewById(R.id.uxc_tips_text);
        // The top padding equals the triangle height, so the children lay out below the triangle
        // and over the body.
        setPadding(0, trigonSize, 0, 0);
    }

    public void setTrigonGravity(int gravity) {
        this.trigonGravity = gravity;
        invalidate();
    }

    public void setTipsTagOffset(int offset) {
        this.tagOffset = offset;
        invalidate();
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The body starts at y = trigonSize, leaving the strip above it for the triangle.
        body.set(0, trigonSize, getWidth(), getHeight());
        canvas.drawRoundRect(body, radius, radius, paint);
        float center;
        // Gravity is matched by equality, so combined flags such as LEFT|TOP fall to the left
        // branch. On the right side a larger tagOffset moves the triangle left; elsewhere it moves
        // it right. Example with radius 8, trigonSize 6, tagOffset 0 and width 200: left gives
        // centre 14, so the base spans 8 to 20, just past the corner; right gives 186.
        if (trigonGravity == Gravity.RIGHT || trigonGravity == Gravity.END) {
            center = getWidth() - radius - trigonSize - tagOffset;
        } else if (trigonGravity == Gravity.CENTER || trigonGravity == Gravity.CENTER_HORIZONTAL) {
            center = getWidth() / 2f + tagOffset;
        } else {
            center = radius + trigonSize + tagOffset;
        }
        trigon.reset();
        // A triangle with base 2 × trigonSize on the body's top edge and its apex at y = 0.
        trigon.moveTo(center - trigonSize, trigonSize);
        trigon.lineTo(center, 0);
        trigon.lineTo(center + trigonSize, trigonSize);
        trigon.close();
        canvas.drawPath(trigon, paint);
        // The bubble is painted before this, so the children, drawn later, sit on top of it.
        super.onDraw(canvas);
    }
}
