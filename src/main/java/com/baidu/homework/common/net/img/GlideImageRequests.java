/*
 * Glide request manager whose as() builds a GlideImageRequestBuilder. The asBitmap, asDrawable and
 * load overrides only narrow the return type, and their casts depend on Glide building those
 * requests through as(). Default options handed to this manager are converted to
 * GlideRequestOptions before they are stored.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageRequests extends RequestManager {

    public GlideImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // glide and context are fields inherited from RequestManager; passing this ties the
        // builder's requests to this manager's lifecycle.
        return new GlideImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideImageRequestBuilder<Bitmap> asBitmap() {
        return (GlideImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideImageRequestBuilder<Drawable> asDrawable() {
        return (GlideImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideImageRequestBuilder<Drawable> load(String url) {
        return (GlideImageRequestBuilder<Drawable>) super.load(url);
    }


    /**
     * 非 GlideRequestOptions 的配置先转换为 GlideRequestOptions 再设置
     */
    @Override
    protected void setRequestOptions(final RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies every option explicitly set on requestOptions into the new instance,
            // e.g. a plain RequestOptions with centerCrop becomes a GlideRequestOptions with
            // centerCrop.
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
