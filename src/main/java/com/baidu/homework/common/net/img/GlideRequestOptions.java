/*
 * Final RequestOptions subclass that overrides each chaining method only to cast the parent's
 * result back to this type, so option chains keep the narrower type. GlideImageRequests stores its
 * options in this form and converts any other RequestOptions through apply. The class adds no
 * state of its own. The casts rely on the parent returning this instance or a clone of it, and a
 * clone keeps this runtime class.
 */
package com.baidu.homework.common.net.img;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Glide rejects a multiplier outside 0 to 1 with IllegalArgumentException.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean isSkipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(isSkipMemoryCache);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions error(int errorId) {
        // ImageLoader calls this only for non-zero resource ids.
        return (GlideRequestOptions) super.error(errorId);
    }

    @Override
    public GlideRequestOptions placeholder(int placeholderResId) {
        return (GlideRequestOptions) super.placeholder(placeholderResId);
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // These are width and height in pixels; Target.SIZE_ORIGINAL can be passed to keep the
        // source size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public GlideRequestOptions clone() {
        // The copy keeps every option set so far and can then be changed without altering this
        // instance.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y y) {
        // Adds one typed Option value, replacing any earlier value held for the same option.
        return (GlideRequestOptions) super.set(option, y);
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        // Controls how the decoder shrinks large images; ImageLoader passes
        // DownsampleStrategy.NONE on its builder to keep the source resolution.
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> toApply) {
        // Merges the options explicitly set on toApply into this instance, overriding matching
        // values; GlideImageRequests relies on this to convert plain RequestOptions.
        return (GlideRequestOptions) super.apply(toApply);
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    /**
     * The circleCrop variants exist here but not on GlideImageRequestBuilder; the optional one
     * skips resource types that have no registered transformation.
     */
    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }
}
