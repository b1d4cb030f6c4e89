/*
 * Handles "common" by replying with a JSON object of device, network, app and location details.
 * The object is built by the static buildDeviceInfo, which other code can also call directly with
 * an activity. Most values are read from platform and app helpers at call time; a few keys carry
 * fixed values.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DevtUtils;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.baidu.homework.common.utils.UrlEncoder;
import com.quatanix.app.common.utils.MemoryUtils;
import com.quatanix.app.preference.IndexPreference;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.base.Config;
import com.dradenor.annotation.FeAction;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "common")
public class CommonWebAction extends WebAction {

    /**
     * A fixed-size list from Arrays.asList with four labels; elements can be replaced, but adding
     * or removing throws UnsupportedOperationException.
     */
    public static final List<String> CARRIER_NAMES = Arrays.asList("未知", "中国移动", "中国联通", "中国电信");

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
        if (returnCallback != null) {
            returnCallback.call(buildDeviceInfo(activity));
        }
    }

    /**
     * Any JSONException discards everything put so far and returns an empty object instead of a
     * partial one. The activity supplies the locale language and total memory, so it must be
     * non-null.
     */
    public static JSONObject buildDeviceInfo(Activity activity) {
        JSONObject result = new JSONObject();
        try {
            // The id, channel and token are URL-encoded before they are stored; other strings are
            // stored as read.
            result.put("cuid", UrlEncoder.encode(BaseApplication.getAdId()));
            result.put("appid", "polyspeak");
            result.put("channel", UrlEncoder.encode(BaseApplication.getChannel()));
            result.put("token", UrlEncoder.encode(NetDownloader.token));
            result.put("vc", BaseApplication.getVersionCode());
            // Three-way value: "off" with no connection, otherwise "wifi" on Wi-Fi and "mobile"
            // for any other connection.
            result.put("nt", NetUtils.isNetworkConnected() ? (NetUtils.isWifiConnected() ? "wifi" : "mobile") : "off");
            result.put("vcname", BaseApplication.getVersionName());
            result.put("os", "android");
            result.put("sdk", android.os.Build.VERSION.SDK_INT);
            // devt, width, height and density are stored as strings, while screen_density is the
            // raw float from the display metrics.
            result.put("devt", String.valueOf(DevtUtils.getDevt()));
            result.put("brand", android.os.Build.BRAND);
            result.put("device", android.os.Build.DEVICE);
            result.put("appId", "polyspeak");
            result.put("province", com.syronix.appfactory.common.utils.LocationUtil.getLocProvince());
            result.put("city", com.syronix.appfactory.common.utils.LocationUtil.getLocCity());
            result.put("area", com.syronix.appfactory.common.utils.LocationUtil.getLocDistrict());
            result.put("width", String.valueOf(ScreenUtil.getScreenWidth()));
            result.put("height", String.valueOf(ScreenUtil.getScreenHeight()));
            result.put("density", String.valueOf(ScreenUtil.getDensity()));
            result.put("language", activity.getResources().getConfiguration().locale.getLanguage());
            result.put("devicemodel", android.os.Build.MODEL);
            result.put("page_city",
                    PreferenceHelper.getInt(IndexPreference.KEY_LOCATION_CITY_CODE));

            String srcType = String.valueOf(NetUtils.getNetworkClass());
            result.put("conn", srcType);
            result.put("pkgname", BaseApplication.getApplication().getPackageName());
            result.put("screen_orientation", 0);
            result.put("screen_density",
                    BaseApplication.getApplication().getResources().getDisplayMetrics().density);

            // mac, idfa and screen_orientation are fixed values, not readings from the device.
            result.put("mac", "");
            result.put("idfa", "0");
            result.put("os_version", android.os.Build.VERSION.RELEASE);
            result.put("host", Config.getBaseUrl());
            // "2" for a tablet and "1" otherwise; likewise, bit below is "64" or "32" according to
            // CpuUtils.
            result.put("device_type",
                    DeviceUtils.isTablet(AppFlags.getContext()) ? "2" : "1");
            result.put("memoryTotal", MemoryUtils.getTotalMemoryMb(activity));
            result.put("bit", com.dradenor.nlog.util.system.CpuUtils.is64Bit() ? "64" : "32");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
