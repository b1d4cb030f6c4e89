/*
 * Requests a token under the "sts" prefix key and parses the reply into data and region. The
 * service name is a constant: getParams always sends stsName with the same value, and toString
 * writes the same pair. For that reason buildInput takes no arguments.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

public class OverseaspassportGetToken implements Serializable {
    public String data = "";
    public String region = "";

    public static class Input extends InputBase {

        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            params.put("stsName", "polyspeak");
            return params;
        }

        private Input() {
            __aClass = OverseaspassportGetToken.class;
            __url = "/sts/azure";
            __pid = "sts";
            __method = 1;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            // This pair has no leading "&", so the URL reads prefix+path+"?stsName=" followed by
            // the constant.
            sb.append("stsName=polyspeak");
            return sb.toString();
        }

        public static Input buildInput() {
            Input input = new Input();
            return input;
        }
    }
}
