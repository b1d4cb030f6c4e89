/*
 * A plain mutable holder that CacheDao fills from a cursor row and reads when writing; ts is what
 * goes in the table's ts column.
 */
package com.syronix.appfactory.room;

/**
 * A row of the preload cache: the URL of a resource that was downloaded and when.
 */
public class CacheRecord {
    private String url;
    private long ts;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
