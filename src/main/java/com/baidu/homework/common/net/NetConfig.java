package com.baidu.homework.common.net;

/**
 * Network values that pages are given besides the request's own params.
 */
public class NetConfig {
    /**
     * Auth token appended to page URLs, the same role as NetDownloader.token; empty while no
     * token has been issued.
     */
    public static String TOKEN = "";
}
