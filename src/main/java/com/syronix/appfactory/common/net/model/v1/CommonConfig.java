/*
 * Reads the shared config values fileSizeLimit and onePassLogin. buildInput is the only way to get
 * an Input because the constructor is private. The Input sends no parameters and targets the
 * config path under the "api" prefix key.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

public class CommonConfig implements Serializable {
    public int fileSizeLimit = 0;
    public int onePassLogin = 0;

    public static class Input extends InputBase {

        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            return params;
        }

        private Input() {
            __aClass = CommonConfig.class;
            __url = "/polyspeak/common/config";
            __pid = "api";
            __method = 1;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            // With no fields to add, the URL is just prefix plus path plus a bare "?".
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            return sb.toString();
        }

        public static Input buildInput() {
            Input input = new Input();
            return input;
        }
    }
}
