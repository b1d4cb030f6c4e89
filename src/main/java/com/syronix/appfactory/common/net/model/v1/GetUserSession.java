/*
 * Asks for a session string for a given cuid. buildInput stores cuid on the Input, and getParams
 * sends it as the only parameter. The reply is parsed into GetUserSession, and toString writes the
 * same request as a URL.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;

public class GetUserSession implements Serializable {
    public String session = "";

    public static class Input extends InputBase {
        public String cuid;

        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            params.put("cuid", cuid);
            return params;
        }

        private Input(String cuid_) {
            __aClass = GetUserSession.class;
            __url = "/polyspeak/session/getsession";
            __pid = "api";
            __method = 1;
            cuid = cuid_;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            // cuid is URL-encoded here but put into getParams unchanged. The text starts "?&", so
            // cuid abc gives prefix+path+"?&cuid=abc".
            sb.append("&cuid=").append(UrlEncoder.encode(cuid));
            return sb.toString();
        }

        public static Input buildInput(String cuid) {
            Input input = new Input(cuid);
            return input;
        }
    }
}
