/*
 * ImageView that loads images from a URL through its own ImageLoader, built once per view at
 * construction. The resize_bitmap XML attribute feeds the loader's cross-fade flag, and a 300 ms
 * Glide cross-fade transition is shared by all loads. Every display overload funnels into the
 * six-argument version, which resets the loader callback, then sets the URL, error and placeholder
 * drawables, the transformation and the transition before loading into this view.
 * ImageLoadListener reports the outcome with this view as the target.
 */
package com.baidu.homework.common.net;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.homework.common.net.img.ImageLoader;
import com.dradenor.lib.R;

public class RecyclingImageView extends ImageView {

    /**
     * Stays true when the view is created in code or the XML does not set resize_bitmap.
     */
    private boolean resizeBitmap = true;

    private com.bumptech.glide.request.transition.DrawableCrossFadeFactory transition;
    private ImageLoader imageLoader;

    private int placeholderRes = R.drawable.common_uxc_placeholder_loading;

    /**
     * Passes the three scale types to this view's ImageLoader.
     */
    public void setScaleTypes(ScaleType imageCornerScaleType, ScaleType imageEdgeScaleType, ScaleType imageCenterScaleType) {
        if (null != imageLoader)
            imageLoader.setScaleTypes(imageCornerScaleType, imageEdgeScaleType, imageCenterScaleType);
    }

    public RecyclingImageView(Context context) {
        super(context);
        initAttributes(null, context);
    }

    /**
     * @see ImageView#ImageView(Context, AttributeSet)
     */
    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, context);
    }

    /**
     * @see ImageView#ImageView(Context, AttributeSet, int)
     */
    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, context);
    }

    /**
     * Runs from every constructor after the ImageView itself is built; attrs is null for views
     * created in code, which leaves resizeBitmap at its default.
     */
    private void initAttributes(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclingImageView);
            if (a != null) {
                resizeBitmap = a.getBoolean(R.styleable.RecyclingImageView_resize_bitmap, resizeBitmap);
                // The TypedArray goes back to the framework here and must not be read after this
                // call.
                a.recycle();
            }
        }
        // The resize_bitmap value is what turns cross-fade on or off in the loader.
        imageLoader = ImageLoader.create().setCrossFadeEnabled(resizeBitmap);
        // 300 is the cross-fade duration in milliseconds; the transition is built once here and
        // reused by every display call on this view.
        transition = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
    }

    public void display(String url, int loadFailedResId, int placeHolderResId, com.android.volley.toolbox.c.a callback) {
        display(url, loadFailedResId, placeHolderResId, callback, null);
    }

    /**
     * Shortest form: no transformation and no listener, reaching the full version with priority
     * -1.
     */
    public void display(String url, int loadFailedResId, int placeHolderResId) {
        display(url, loadFailedResId, placeHolderResId, null);
    }

    public void display(String url, int loadFailedResId, int placeHolderResId, com.android.volley.toolbox.c.a callback, final ImageLoadListener listener) {
        display(url, loadFailedResId, placeHolderResId, callback, listener, -1);
    }

    /**
     * All other overloads end here; if imageLoader is null, nothing loads and no listener is
     * called.
     */
    public void display(String url, int loadFailedResId, int placeHolderResId, com.android.volley.toolbox.c.a callback, final ImageLoadListener listener, int priority) {
        if (null != imageLoader) {
            // A null listener clears any callback set by an earlier display call, so old listeners
            // do not fire for later loads.
            if (null != listener) {
                imageLoader.setCallback(new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource, ImageView target) {
                        if (listener != null) {
                            listener.onLoaded(resource, RecyclingImageView.this);
                        }
                    }

                    @Override
                    public void onLoadFailed(ImageView target) {
                        if (listener != null) {
                            listener.onLoadFailed(RecyclingImageView.this);
                        }
                    }
                });
            } else {
                imageLoader.setCallback(null);
            }

            // The transformation callback and the shared cross-fade transition are set before
            // into(this) starts the load for this view.
            imageLoader
                    .setUrl(url)
                    .setErrorResId(loadFailedResId)
                    .setPlaceholderResId(placeHolderResId)
                    .setTransformation(callback)
                    .setSignature(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(transition))
                    .into(this);
        }
    }

    /**
     * Receives load results with the RecyclingImageView itself as target, so listeners need no
     * cast.
     */
    public interface ImageLoadListener {
        void onLoaded(Drawable resource, RecyclingImageView target);

        void onLoadFailed(RecyclingImageView target);
    }

    /**
     * Sets the drawable through ImageView directly; an OutOfMemoryError while doing so is printed
     * and swallowed instead of propagating.
     */
    public void setSuperImageDrawable(Drawable drawable) {
        try {
            super.setImageDrawable(drawable);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
