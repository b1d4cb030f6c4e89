/*
 * Shows a network image with its outline clipped to a rounded rectangle; every constructor runs
 * init, whose outline provider reads cornerRadius each time the outline is rebuilt.
 */
package com.syronix.design.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.baidu.homework.common.net.RecyclingImageView;

/**
 * Network image view clipped to rounded corners.
 */
public class RoundRecyclingImageView extends RecyclingImageView {

    /**
     * Radius in pixels; it stays 0, giving square corners, until setCornerRadiusForDimen sets it.
     */
    private float cornerRadius;

    public RoundRecyclingImageView(Context context) {
        super(context);
        init();
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without clipping to the outline, the provider would shape only the shadow and not the
        // drawn image.
        setClipToOutline(true);
    }

    /**
     * Loads url, showing placeholderResId meanwhile and errorResId when it fails.
     */
    public void bind(String url, int placeholderResId, int errorResId) {
        display(url, errorResId, placeholderResId);
    }

    public void setCornerRadiusForDimen(int dimenResId) {
        cornerRadius = getResources().getDimension(dimenResId);
        // The provider reads cornerRadius only when the outline is rebuilt, so the new radius
        // shows only after this call.
        invalidateOutline();
    }
}
