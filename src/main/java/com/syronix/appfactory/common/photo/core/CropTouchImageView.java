/*
 * TouchImageView subclass that adds no behavior; each of its three constructors forwards its
 * arguments unchanged to the matching TouchImageView constructor.
 */
package com.syronix.appfactory.common.photo.core;

import android.content.Context;
import android.util.AttributeSet;

public class CropTouchImageView extends TouchImageView {

    public CropTouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CropTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropTouchImageView(Context context) {
        super(context);
    }
}
