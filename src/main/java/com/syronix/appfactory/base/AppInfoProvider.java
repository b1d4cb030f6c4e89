package com.syronix.appfactory.base;

import android.app.Activity;

import com.baidu.homework.framework.AppFlags;
import com.baidu.homework.framework.NetConfig;
import com.dradenor.adid.AdIdProvider;

/**
 * AppFlags接入提供;
 */
public class AppInfoProvider extends AppFlags.Callback {

    @Override
    public String getVersionName() {
        return BaseApplication.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    @Override
    public boolean isEnabled() {
        return BaseApplication.isEnabled();
    }

    @Override
    public boolean isQaMode() {
        return BaseApplication.isQaMode();
    }

    @Override
    public String getAdId() {
        return BaseApplication.getAdId();
    }

    @Override
    public String getChannel() {
        return BaseApplication.getChannel();
    }

    @Override
    public Activity getCurrentActivity() {
        return BaseApplication.getCurrentActivity();
    }

    @Override
    public String getDeviceAdId() {
        return AdIdProvider.INSTANCE.getAdId(BaseApplication.getApplication());
    }

    @Override
    public NetConfig getNetworkConfig() {
        return new NetworkConfig();
    }

    @Override
    public String getAppId() {
        return "talkapp";
    }

    @Override
    public String getAppKey() {
        return "";
    }
}
