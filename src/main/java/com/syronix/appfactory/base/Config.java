package com.syronix.appfactory.base;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.PreferenceHelper;
import com.baidu.homework.framework.UrlPrefixProvider;
import com.quatanix.app.user.account.UserSessionManager;
import com.syronix.appfactory.common.camera.util.ScreenUtils;
import com.syronix.appfactory.debug.DebugPreferences;
import com.dradenor.adid.AdIdProvider;
import com.dradenor.lib.LibPreference;
import com.dradenor.nlog.utils.AbiUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Config {

    // Env 环境
    static Env env = Env.ONLINE;
    public static Router router = Router.ONLINE;
    public static boolean defaultEnabled = true;


    public static String getBaseUrl() {
        DebugPreferences debugPreferences = new DebugPreferences(BaseApplication.applicationContext);
        boolean useHttps = debugPreferences.getBoolean("use_https", true);
        if (useHttps) {
            String baseUrl;
            if ( env == Env.ONLINE ) {
                baseUrl = env.host.replace("http://www.talkapp.example","https://www.talkapp.example");
            } else {
                baseUrl = env.host.replace("http://","https://");
            }
            return baseUrl;
        }
        return env.host;
    }

    public static String getHostUrl() {
        if ( env == Env.ONLINE ) {
            return env.host;
        }else{
            DebugPreferences debugPreferences = new DebugPreferences(BaseApplication.applicationContext);
            boolean useHttps = debugPreferences.getBoolean("use_https", true);
            if (useHttps){
                return env.host.replace("http://","https://");
            }
        }
        return env.host.replace("https://","http://");
    }
    public static void initNetConfig(){
        UrlPrefixProvider.setProvider(new NetworkConfig());
    }

    public static Env getEnv() {
        return env;
    }

    public static Router getRouter(){
        return router;
    }

    public static void setEnv(Env env) {

        if ( Config.env == env ) return;

        Config.env = env;
    }

    public static void setRouter(Router router){
        Config.router = router;
    }

    public static String resolveUrl(String url) {
        if ( url.startsWith("http") ) {
            return url;
        }
        // plat 接口走单独的 api 域名
        if (env == Env.ONLINE) {
            if (url.startsWith("plat") || url.startsWith("/plat")) {
                boolean https = PreferenceHelper.getBoolean(LibPreference.HTTPS);
                String prefix = https ? "https://" : "http://";
                return prefix + "api.talkapp.example/" + (url.startsWith("/plat") ? url.substring(1) : url);
            }
        }
        return getBaseUrl() + url;
    }

    public static String replaceSubdomain(String url, String subHost){
        if (url != null) {
            String domainPrefix = null;
            URI uri = URI.create(url);
            uri.getScheme().concat("://");
            domainPrefix = uri.getHost();
            String subPrefix = "";
            if (!TextUtils.isEmpty(subHost)) {
                if (subHost.startsWith("http://") || subHost.startsWith("https://")) {
                    URI subUri = URI.create(subHost);
                    String subDomain = subUri.getHost();
                    if (!TextUtils.isEmpty(subDomain) && subDomain.contains(".")) {
                        subPrefix = subDomain.substring(0, subDomain.indexOf('.'));
                    }
                } else {
                    if (subHost.contains(".")) {
                        subPrefix = subHost.substring(0, subHost.indexOf('.'));
                    }
                }
            }
            Log.e("NetConfigImpl","subHost="+subHost+", domainPrefix="+domainPrefix+", subPrefix="+subPrefix);
            if (domainPrefix.startsWith("www") && !TextUtils.isEmpty(subPrefix)) {
                url = url.replaceFirst("www", subPrefix);
            }
        }
        return url;
    }

    /**
     * 非测试域名的 host 替换为模块域名；
     * 测试域名保留，QA 版本下 qa 环境换成 e 环境
     */
    public static String normalizeUrl(String url) {

        String newUrl = replaceSubdomain(url,"https://hub.appmaker.example");

        if ( !url.contains("testhost.") ) {
            String host = URI.create(url).getHost();
            return url.replace(host, "hub.appmaker.example");
        }
        // Replace qa to e
        if ( newUrl.contains("qa") && BaseApplication.isQaMode() ) {
            if ( newUrl.contains("testhost.") && !newUrl.contains("-e") ) {
               return newUrl.replace("qa", "e");
            }
        }
        return newUrl;
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<String, String>();

        // android强制皮肤
        params.put("feSkinName", "skin-gray");
        // 定位-省
        params.put("province", "");
        // 定位-市
        params.put("city", "");
        // 定位-县
        params.put("area", "");
        // 国家
        params.put("country", Locale.getDefault().getCountry());
        // 设备尺寸
        params.put("screensize", ScreenUtils.getScreenSizeString(BaseApplication.getApplication()));
        // 设备尺寸inch
        params.put("physicssize", ScreenUtils.getScreenDiagonalInches(BaseApplication.getApplication()));
        // 屏幕分辨率的缩放系数
        params.put("screenscale", String.valueOf(BaseApplication.getDisplayMetrics2().density));
        // appId
        params.put("appId", "talkapp");
        // osVersion
        params.put("androidVersion", Build.VERSION.RELEASE);
        // hybrid
        params.put("hybrid", "1");
        // apk安装的位数，32/64
        params.put("appBit", AbiUtils.INSTANCE.is64Bit() ? "64" : "32");
        // adId
        params.put("adid", AdIdProvider.INSTANCE.getAdId(BaseApplication.getApplication()));
        // paid
        params.put("paid", UserSessionManager.getPaidId());

        params.put("uid", UserSessionManager.getPaidId());

        return params;
    }

    // 定义环境常量
    public enum Env {

        ONLINE("https://www.talkapp.example"),
        POLYSPEAK("http://api-talkapp-qa.testhost.example"),
        TEMP("https://www.talkapp.example");

        public String host;

        Env(String host) {
            this.host = host;
        }

        @Override
        public String toString() {
            return this == env ? "[" + name() + "]" : name();
        }
    }

    // 定义路由常量
    public enum Router {

        ONLINE(Config.normalizeUrl(Env.ONLINE.host) + "/hub/module/list?appId=talkapp&osType=android"),
        POLYSPEAK(Config.normalizeUrl("https://hub-talkapp-e.testhost.example") + "/hub/module/list?appId=talkapp&osType=android"),
        TEMP(Config.normalizeUrl(Config.env.host) + "/hub/module/list?appId=talkapp&osType=android");

        public String url;

        Router(String url) {
            if(TextUtils.isEmpty(url)) {
                url = new DebugPreferences(BaseApplication.applicationContext).getString("edit_router_value", "");
            }
            if(TextUtils.isEmpty(url)){
                url = "https://hub.appmaker.example/hub/module/list?appId=talkapp&osType=android";
            }
            this.url = Config.normalizeUrl(url);
        }

        @Override
        public String toString() {
            return this == router ? "[" + name() + "]" : name();
        }
    }
}
