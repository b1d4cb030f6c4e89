/*
 * Answer of the app-update check, plus the request that POSTs the running version name and code to
 * the api service. Every answer field has an empty or zero default, so a reply that lacks them
 * reads as updateType 0, no update.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.config.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Whether a newer build is offered for the running version; updateType 0 means none.
 */
public class PlutoCheckAppUpdate implements Serializable {
    public long taskId = 0;         // 更新任务id，上报时带回
    public String vcname = "";      // 新版本名
    public int updateType = 0;      // 0 无更新
    public String md5 = "";         // 安装包md5
    public String apkUrl = "";      // 安装包地址
    public int forceUp = 0;         // 1 强制更新
    /**
     * Title, text and link for the update prompt; empty when the reply omits them.
     */
    public String tipContent = "";
    public String tipTitle = "";
    public String tipUrl = "";

    public static class Input extends InputBase {
        public String vcname;
        /**
         * Numeric version code; toString appends it without encoding since it is an int.
         */
        public int vc;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("vcname", vcname);
            map.put("vc", vc);
            return map;
        }

        /**
         * Private; instances come only from buildInput.
         */
        private Input(String vcname, int vc) {
            __aClass = PlutoCheckAppUpdate.class;
            __url = "/pluto/app/checkappupdate";
            __pid = "api";
            __method = Request.Method.POST;
            this.vcname = vcname;
            this.vc = vc;
        }

        @Override
        public String toString() {
            return UrlPrefixProvider.getUrlPrefix(__pid) + "/pluto/app/checkappupdate?&vcname=" + UrlEncoder.encode(vcname) + "&vc=" + vc;
        }

        public static Input buildInput(String vcname, int vc) {
            return new Input(vcname, vc);
        }
    }
}
