/*
 * Result type and request builder for the account deletion call. buildInput makes an Input naming
 * CancelUser as the type to parse into, along with the path, the "passport" prefix key and a
 * form-encoded content type. The request sends no parameters, so getParams returns an empty map
 * and toString gives only the base URL ending in "?".
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

public class CancelUser implements Serializable {
    public long result = 0;

    /*
     * 注销
     **/
    public static class Input extends InputBase {
        public java.util.Map<String, Object> getParams() {
			java.util.Map<String, Object> params = new java.util.HashMap<>();
			return params;
		}
        private Input() {
            __aClass = CancelUser.class;
            __url = "/session/submit/deleteaccount";
            __pid = "passport";
            __method = 1;
            // Stored through the base class config, so the body is sent form-encoded.
            addConfig("Content-Type", "application/x-www-form-urlencoded");
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            return sb.toString();
        }

        public static Input buildInput() {
            Input input = new Input();
            return input;
        }
    }
}
