/*
 * Serializable holder for an image's size and address together with the size and position of the
 * view that shows it.
 */
package com.syronix.appfactory.common.photo.core;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    /**
     * 图片宽度
     */
    public int w;

    /**
     * 图片高度
     */
    public int h;

    /**
     * 图片地址
     */
    public String url;

    /**
     * 图片View的宽度
     */
    public int imageViewWidth;

    /**
     * 图片View的高度
     */
    public int imageViewHeight;

    /**
     * 图片View的x位置
     */
    public int imageViewX;

    /**
     * 图片View的y位置
     */
    public int imageViewY;
}
