/*
 * Collects image settings through chained setters and turns them into one Glide request in into().
 * into picks a request manager from the fragment or from the view's context, and skips the load
 * when that Activity is finishing or destroyed. It then applies the placeholder, error image,
 * transformation, decode format, scale-type crop and transition, turns off downsampling, and loads
 * into the view. An optional ImageLoadCallback is wrapped in a Glide listener that reports at most
 * one outcome per into() call.
 */
package com.baidu.homework.common.net.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    private String mUrl;
    private int mErrorResId;
    private int mPlaceholderResId;
    private com.android.volley.toolbox.c.a mTransformation;
    /**
     * Sets the decode format in into(); RGB_565 takes 2 bytes per pixel, against 4 for ARGB_8888.
     */
    private Bitmap.Config mBitmapConfig = Bitmap.Config.RGB_565;
    private int mOverrideWidth = -1;
    private int mOverrideHeight = -1;
    private ImageView.ScaleType mErrorScaleType;
    private ImageView.ScaleType mSuccessScaleType;
    private ImageLoadCallback mListener;
    private TransitionOptions mSignature;
    private ImageView.ScaleType mScaleType;
    /**
     * Reset at the start of each into() call and shared with the listener that call installs, so
     * the callback sees only the first success or failure.
     */
    private boolean callbackFired;
    private boolean mCrossFadeEnabled = true;
    private int mDefaultFlag = -1;

    /**
     * The Glide listener in into() calls both methods; imageView is the view that was passed to
     * into().
     */
    public interface ImageLoadCallback {

        void onResourceReady(final Drawable bitmapDrawable, final ImageView imageView);

        void onLoadFailed(final ImageView imageView);
    }

    private ImageLoader() {
    }

    public static ImageLoader create() {
        return new ImageLoader();
    }

    public ImageLoader setUrl(String url) {
        mUrl = url;
        return this;
    }

    public ImageLoader setErrorResId(int errorResId) {
        mErrorResId = errorResId;
        return this;
    }

    public ImageLoader setPlaceholderResId(int placeholderResId) {
        mPlaceholderResId = placeholderResId;
        return this;
    }

    public ImageLoader setTransformation(com.android.volley.toolbox.c.a transformation) {
        mTransformation = transformation;
        return this;
    }

    public ImageLoader setCallback(ImageLoadCallback callback) {
        mListener = callback;
        return this;
    }

    public ImageLoader setScaleTypes(ImageView.ScaleType error, ImageView.ScaleType success, ImageView.ScaleType base) {
        mErrorScaleType = error;
        mSuccessScaleType = success;
        mScaleType = base;
        return this;
    }

    public ImageLoader setSignature(TransitionOptions signature) {
        mSignature = signature;
        return this;
    }

    public ImageLoader setCrossFadeEnabled(boolean crossFadeEnabled) {
        mCrossFadeEnabled = crossFadeEnabled;
        return this;
    }

    public void into(final ImageView view) {
        into(view, null);
    }

    public RequestBuilder into(final ImageView view, Fragment fragment) {
        callbackFired = false;
        RequestBuilder glideBuilder;
        // A fragment ties the request to that fragment's lifecycle and skips the liveness check,
        // which applies only to the view's context.
        if (fragment != null) {
            glideBuilder = Glide.with(fragment).load(mUrl);
        } else {
            // Glide.with rejects a destroyed Activity, so a dead context ends the call here: it
            // returns null and nothing is loaded.
            if (!isContextAlive(view.getContext())) {
                return null;
            }
            glideBuilder = Glide.with(view.getContext()).load(mUrl);
        }

        // 0 means unset for both resource ids, since int fields default to 0.
        if (mPlaceholderResId != 0) {
            glideBuilder.placeholder(mPlaceholderResId);
        }
        if (mErrorResId != 0) {
            // The error scale type is set on the view now, before the outcome is known; the
            // success one is set only on the callback path.
            if (mErrorScaleType != null) {
                view.setScaleType(mErrorScaleType);
            }
            glideBuilder.error(mErrorResId);
        }
        if (mTransformation != null) {
            glideBuilder.transform(mTransformation);
        }

        if (mOverrideWidth > 0 && mOverrideHeight > 0) {
            glideBuilder.override(mOverrideWidth, mOverrideHeight);
        }

        // Any config other than ARGB_8888, including the RGB_565 default, prefers RGB_565.
        switch (mBitmapConfig) {
            case ARGB_8888:
                glideBuilder.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            case RGB_565:
            default:
                glideBuilder.format(DecodeFormat.PREFER_RGB_565);
        }

        //设置ScaleType
        if (mScaleType != null) {
            // Only CENTER_CROP and CENTER_INSIDE get their own transformation; any other non-null
            // type, e.g. FIT_XY or CENTER, uses fitCenter.
            switch (mScaleType) {
                case CENTER_CROP:
                    glideBuilder.centerCrop();
                    break;
                case CENTER_INSIDE:
                    glideBuilder.centerInside();
                    break;
                default:
                    glideBuilder.fitCenter();
                    break;
            }
        }

        if (mSignature != null) {
            glideBuilder.transition(mSignature);
        }

        //设置采样策略
        glideBuilder.downsample(DownsampleStrategy.NONE);

        if (mListener != null) {
            glideBuilder.listener(new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Both methods return false, which lets Glide still place the error drawable
                    // or the resource on the view itself.
                    if (!callbackFired) {
                        callbackFired = true;
                        mListener.onLoadFailed(view);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Only a Drawable resource is reported; anything else leaves callbackFired
                    // false.
                    if (!callbackFired && resource instanceof Drawable) {
                        callbackFired = true;
                        mListener.onResourceReady((Drawable) resource, view);
                        if (mSuccessScaleType != null) {
                            view.setScaleType(mSuccessScaleType);
                        }
                    }
                    return false;
                }
            });
        }
        glideBuilder.into(view);
        // The builder is returned after into(view) has already started the request.
        return glideBuilder;
    }

    /**
     * Only a direct Activity instance is inspected. A null context counts as dead, and any other
     * context, such as the application context, counts as alive. isDestroyed is checked only on
     * API 17 and above.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
