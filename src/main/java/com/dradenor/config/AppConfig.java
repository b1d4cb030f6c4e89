/*
 * Mutable static app name and channel, both empty until assigned.
 */
package com.dradenor.config;

public class AppConfig {

    public static String appName = "";
    public static String appChannel = "";
}
