/*
 * Sends a new message switch value. buildInput stores msgStatus on an Input, getParams boxes it
 * into the single parameter, and toString writes the same request as a URL. Msgchange itself
 * declares no fields, so the parsed reply holds no data.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

public class Msgchange implements Serializable {
    public static class Input extends InputBase {

        public int msgStatus;

        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            params.put("msgStatus", msgStatus);
            return params;
        }

        private Input(int msgStatus_) {
            __aClass = Msgchange.class;
            __url = "/polyspeak/userswitch/msgchange";
            __pid = "";
            __method = 1;
            msgStatus = msgStatus_;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            // An int needs no URL encoding, so msgStatus 1 gives "...?&msgStatus=1".
            sb.append("&msgStatus=");
            sb.append(msgStatus);
            return sb.toString();
        }

        public static Input buildInput(int msgStatus) {
            Input input = new Input(msgStatus);
            return input;
        }
    }
}
