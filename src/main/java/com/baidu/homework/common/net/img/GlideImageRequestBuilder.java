/*
 * Glide request builder whose chaining methods each forward to RequestBuilder and cast the result
 * back to this type. A chain started from GlideImageRequests therefore keeps this type from step
 * to step. GlideImageRequests.as creates instances, since the constructor is package-private. Each
 * cast holds as long as the parent returns this builder or a clone of it, and a clone keeps this
 * runtime class.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The arguments pass straight to RequestBuilder; transcodeClass fixes the resource type the
     * request finally delivers, such as Bitmap or Drawable.
     */
    GlideImageRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide accepts only a multiplier between 0 and 1; for example, 0.5 loads at half the
        // target's width and height.
        return (GlideImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> skipMemoryCache(boolean isSkipMemoryCache) {
        // true bypasses the in-memory cache for this request only; the disk cache is controlled
        // separately by diskCacheStrategy.
        return (GlideImageRequestBuilder<TranscodeType>) super.skipMemoryCache(isSkipMemoryCache);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> error(int errorId) {
        return (GlideImageRequestBuilder<TranscodeType>) super.error(errorId);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> placeholder(int placeholderResId) {
        return (GlideImageRequestBuilder<TranscodeType>) super.placeholder(placeholderResId);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, a cache miss ends the request as a failure instead of fetching from the
        // source.
        return (GlideImageRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> override(int width, int height) {
        // This fixed width and height in pixels is used instead of the size measured from the
        // target.
        return (GlideImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> signature(Key signature) {
        // The signature key becomes part of the cache key, so changing it makes an earlier cached
        // result miss.
        return (GlideImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    public <Y> GlideImageRequestBuilder<TranscodeType> set(Option<Y> option, Y y) {
        return (GlideImageRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        // Asks for a decoded resource of resourceClass, which is then transcoded to TranscodeType.
        return (GlideImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> format(DecodeFormat decodeFormat) {
        return (GlideImageRequestBuilder<TranscodeType>) super.format(decodeFormat);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional variants apply the crop only to resource types that have a matching
        // transformation registered and skip the others. The plain variants below mark the
        // transformation as required.
        return (GlideImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> centerCrop() {
        return (GlideImageRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> fitCenter() {
        return (GlideImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> centerInside() {
        return (GlideImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        // Copies the options that were explicitly set on o onto this builder, replacing any
        // matching values set earlier.
        return (GlideImageRequestBuilder<TranscodeType>) super.apply(o);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> targetListener) {
        // listener replaces any listeners added earlier, whereas addListener below adds to them.
        return (GlideImageRequestBuilder<TranscodeType>) super.listener(targetListener);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> targetListener) {
        return (GlideImageRequestBuilder<TranscodeType>) super.addListener(targetListener);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> load(Object model) {
        // Accepts any model type that has a registered loader, such as a Uri or File, not only URL
        // strings.
        return (GlideImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> load(String url) {
        return (GlideImageRequestBuilder<TranscodeType>) super.load(url);
    }

    @Override
    public GlideImageRequestBuilder<TranscodeType> clone() {
        // Returns a copy carrying every option set so far, narrowed to this type, that can be
        // chained further apart from this builder.
        return (GlideImageRequestBuilder<TranscodeType>) super.clone();
    }
}
