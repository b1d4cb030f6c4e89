/*
 * Holds a single constant authority string, shared by code that must name the same provider.
 */
package com.baidu.homework.common.utils;

public class FileProviderUtils {
    /**
     * The app's FileProvider: package name plus ".fileprovider", as WeChatShareUtil builds it.
     */
    public static final String AUTHORITY = "com.partner.ai.fileprovider";
}
