/*
 * Plain mutable holder for one update offer: version name, APK URL and MD5, update and force
 * values, and the tip texts.
 */
package com.dradenor.api.entity;

/**
 * Update offer handed to the update-check callback, copied from the server answer.
 */
public class CheckAppUpdateStatus {
    public long taskId;
    public String vcname;
    public int updateType;
    public String md5;
    public String apkUrl;
    public int forceUp;
    public String tipContent;
    public String tipTitle;
    public String tipUrl;
}
