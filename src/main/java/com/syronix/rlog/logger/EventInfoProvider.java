/*
 * Supplies the app, device and network values that EventDispatcher copies into every event.
 * Subclasses can override any getter. The defaults return placeholders for uid, client IP, did and
 * adid.
 */
package com.syronix.rlog.logger;

import android.content.Context;

import com.baidu.homework.base.AppFlags;
import com.dradenor.net.NetworkStatus;

public abstract class EventInfoProvider {
    /**
     * Only the screen-size getters read this. While it is null they return 0, unless a size is
     * already cached.
     */
    private Context context;

    public String getUid() {
        return "-1";
    }

    public String getCuid() {
        return AppFlags.getCuid();
    }

    public String getVcname() {
        return AppFlags.getVersionName();
    }

    public String getNetwork() {
        return NetworkTypes.getNetworkName();
    }

    public String getCip() {
        return "0.0.0.0";
    }

    public String getChannel() {
        return AppFlags.getChannel();
    }

    public int getWinW() {
        return ScreenSizeCache.getScreenWidth(context);
    }

    public int getWinH() {
        return ScreenSizeCache.getScreenHeight(context);
    }

    public String getOp() {
        // Takes the network name straight from NetworkStatus, unlike getNetwork, which maps the
        // connection type to a short label.
        return NetworkStatus.getInstance().getNetworkName();
    }

    public String getDid() {
        return "";
    }

    public String getAdid() {
        return "";
    }
}
