/*
 * Mutable holder of a fetched photo's details, filled through setters and read by the page's
 * callback.
 */
package com.syronix.export;

/**
 * The photo handed back to a page: a local path, or the uploaded picture's id, size and url.
 */
public class FetchImgResultModel {
    /**
     * filePath is kept apart from url, so a result can carry either one or both.
     */
    private String filePath;
    private String pid;
    /**
     * Width and height read 0 until set; the string fields read null.
     */
    private int width;
    private int height;
    private String url;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
