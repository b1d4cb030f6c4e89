package com.android.volley.toolbox;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Image transformations of the app's Volley fork.
 */
public final class c {
    private c() {
    }

    /**
     * A bitmap transformation applied to a loaded image (ImageLoader.setTransformation).
     */
    public abstract static class a extends BitmapTransformation {
    }
}
