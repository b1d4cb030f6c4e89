/*
 * Each constant carries the name its photo file uses; for example, SHARE_ACTION uses
 * "share_action".
 */
package com.syronix.appfactory.common.camera;

/**
 * 照片用途：每种用途在缓存目录里对应一个固定的照片文件
 */
public enum PhotoId {
    SCAN("scan"),
    WEBVIEW("webview"),
    SHARE_ACTION("share_action");

    public final String fileName;

    PhotoId(String fileName) {
        this.fileName = fileName;
    }
}
