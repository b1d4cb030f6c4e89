/*
 * Holds three in-app page addresses under the zyb scheme, each with the same query flags for
 * hiding the native title bar, full screen and no animation.
 */
package com.syronix.appfactory.common;

public class UrlConstants {
    //首页url
    public static String indexPageUrl = "zyb://polyspeak/page/index/index?hideNativeTitleBar=1&ZybScreenFull=1&animation=0";
    //个人中心页url
    public static String mePageUrl = "zyb://polyspeak/page/me/index?hideNativeTitleBar=1&ZybScreenFull=1&animation=0";
    public static String homePageUrl = "zyb://polyspeak/page/home/index?hideNativeTitleBar=1&ZybScreenFull=1&animation=0";
}
