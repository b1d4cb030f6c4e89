/*
 * Image view that draws its content rotated by an angle about its centre. setRotate stores the
 * angle and invalidates, and onDraw wraps the normal drawing in save, rotate and restore so the
 * rotation does not leak into later drawing. Layout bounds and touch area stay unrotated.
 */
package com.syronix.appfactory.common.camera.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateAnimImageView extends AppCompatImageView {
	private float rotationAngle;

	public RotateAnimImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public RotateAnimImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateAnimImageView(final Context context) {
		super(context);
	}

	public void setRotate(final float rotationAngle) {
		this.rotationAngle = rotationAngle;
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		canvas.save();
		canvas.rotate(rotationAngle, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}
}
