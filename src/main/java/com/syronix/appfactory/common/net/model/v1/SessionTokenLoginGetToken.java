/*
 * Request model for the login code call. Input holds the five request fields, getParams returns
 * them as a map, and toString builds the full URL with the prefix that UrlPrefixProvider returns
 * for "saas-passport". Inputs can only be made through buildInput, because the constructor is
 * private.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;

/**
 * Sends the login code (randtoken) that SessionTokenLogin then checks; the answer carries no
 * fields the app reads.
 */
public class SessionTokenLoginGetToken implements Serializable {

    /**
     * Request under the "saas-passport" prefix, like the token login it prepares.
     */
    public static class Input extends InputBase {
        public String phone;
        public long division;
        public String validate;
        public long type;
        public String appId;

        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
            params.put("phone", phone);
            params.put("division", division);
            params.put("validate", validate);
            params.put("type", type);
            params.put("appId", appId);
            return params;
        }

        private Input(String phone_, long division_, String validate_, long type_, String appId_) {
            // These inherited fields tell the network layer the answer class, the path, the
            // service id and a __method value of 1.
            __aClass = SessionTokenLoginGetToken.class;
            __url = "/session/submit/gettoken";
            __pid = "saas-passport";
            __method = 1;
            phone = phone_;
            division = division_;
            validate = validate_;
            type = type_;
            appId = appId_;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // String fields are URL-encoded and numbers are appended as they are. For example,
            // buildInput("123", 1, "v", 2, "app") yields the prefix followed by
            // /session/submit/gettoken?&phone=123&division=1&validate=v&type=2&appId=app.
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            sb.append("&phone=").append(UrlEncoder.encode(phone));
            sb.append("&division=").append(division);
            sb.append("&validate=").append(UrlEncoder.encode(validate));
            sb.append("&type=").append(type);
            sb.append("&appId=").append(UrlEncoder.encode(appId));
            return sb.toString();
        }

        public static Input buildInput(String phone, long division, String validate, long type, String appId) {
            return new Input(phone, division, validate, type, appId);
        }
    }
}
