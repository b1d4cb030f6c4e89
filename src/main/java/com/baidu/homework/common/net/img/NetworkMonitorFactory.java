/*
 * Supplies Glide with a connectivity monitor whose start, stop and destroy callbacks do nothing
 * and which never calls the listener passed to build, so Glide gets no connectivity events from
 * it. Separately, it offers a static check for Huawei or Honor devices below API level 23, which
 * build itself does not consult.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

public class NetworkMonitorFactory implements ConnectivityMonitorFactory{
    /**
     * True only when both tests pass, e.g. SDK 22 with brand "HONOR" gives true, while SDK 23
     * gives false whatever the brand.
     */
    public static boolean isHuaweiLegacy() {
        return Build.VERSION.SDK_INT < 23 && isHuaweiBrand();
    }

    private static boolean isHuaweiBrand() {
        boolean isHuawei = false;
        String brand = Build.BRAND;
        if (brand != null) {
            // Lower-casing lets "HUAWEI" or "Honor" match. A null brand skips the test and leaves
            // the result false.
            brand = brand.toLowerCase();
            if (brand.contains("huawei") || brand.contains("honor")) {
                isHuawei = true;
            }
        }
        return isHuawei;
    }

    // 始终返回不做任何事的网络监听
    @Override
    public ConnectivityMonitor build(Context context,
                                     ConnectivityMonitor.ConnectivityListener listener) {
        return new ConnectivityMonitor() {
            @Override
            public void onStart() {
                // no-op
            }

            @Override
            public void onStop() {
                // no-op
            }

            @Override
            public void onDestroy() {
                // no-op
            }
        };
    }
}
