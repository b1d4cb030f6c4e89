/*
 * TouchImageView subclass that adds no behavior; its two constructors forward to TouchImageView.
 */
package com.syronix.appfactory.common.photo.core;

import android.content.Context;
import android.util.AttributeSet;

public class NetTouchImageView extends TouchImageView {

    public NetTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetTouchImageView(Context context) {
        super(context);
    }
}
