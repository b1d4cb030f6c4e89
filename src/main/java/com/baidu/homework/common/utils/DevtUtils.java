/*
 * Turns the shared large-screen test into a numeric device type code.
 */
package com.baidu.homework.common.utils;

import com.baidu.homework.base.AppFlags;

public class DevtUtils {
    /**
     * Device type for the pages: 2 for a tablet, 1 for a phone.
     */
    public static int getDevt() {
        return DeviceUtils.isTablet(AppFlags.getContext()) ? 2 : 1;
    }
}
