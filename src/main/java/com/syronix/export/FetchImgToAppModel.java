/*
 * Mutable request holder that a page fills in before asking CacheManager for a photo; every int
 * field reads 0, and tipImg reads null, until set.
 */
package com.syronix.export;

/**
 * What a page asks of a photo: size, quality, cropping and whether a local path will do.
 */
public class FetchImgToAppModel {
    private int width;
    private int height;
    /**
     * quality is stored as given; no range is checked here.
     */
    private int quality;
    /**
     * fixRatio, needCrop, cameraType and local are ints rather than booleans, so any value a page
     * sends is kept, not just 0 or 1.
     */
    private int fixRatio;
    private int needCrop;
    /**
     * maxWidth and maxHeight are kept apart from width and height, so a request can give a target
     * size and a limit separately.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * tipImg is a string, held without any check of its form.
     */
    private String tipImg;
    private int cameraType;
    private int local;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getFixRatio() {
        return fixRatio;
    }

    public void setFixRatio(int fixRatio) {
        this.fixRatio = fixRatio;
    }

    public int getNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(int needCrop) {
        this.needCrop = needCrop;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getTipImg() {
        return tipImg;
    }

    public void setTipImg(String tipImg) {
        this.tipImg = tipImg;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getLocal() {
        return local;
    }

    public void setLocal(int local) {
        this.local = local;
    }
}
