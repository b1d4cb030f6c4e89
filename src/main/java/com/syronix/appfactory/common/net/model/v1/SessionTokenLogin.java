/*
 * Logs in with a phone number and a random token under the "saas-passport" prefix key. buildInput
 * copies phone, randtoken, division, fr and appId onto the Input, and getParams sends all five.
 * The reply is parsed into zybuss and isNewUser, and toString writes the same five values as a
 * URL.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;

public class SessionTokenLogin implements Serializable {
    public String zybuss = "";
    public int isNewUser = 0;

    public static class Input extends InputBase {
        public String phone;
        public String randtoken;
        /**
         * Stored as a long; getParams sends it boxed and toString appends it as plain digits.
         */
        public long division;
        public String fr;
        public String appId;

        /**
         * A HashMap keeps no set order, so parameter order here can differ from the order in
         * toString.
         */
        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
            params.put("appId", appId);
            params.put("phone", phone);
            params.put("randtoken", randtoken);
            params.put("division", division);
            params.put("fr", fr);
            return params;
        }

        private Input(String phone_, String randtoken_, long division_, String fr_, String appId_) {
            __aClass = SessionTokenLogin.class;
            __url = "/session/submit/tokenlogin";
            __pid = "saas-passport";
            __method = 1;
            phone = phone_;
            randtoken = randtoken_;
            division = division_;
            fr = fr_;
            appId = appId_;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            // The three string fields pass through UrlEncoder, while division and appId are
            // appended unchanged. Phone 123, randtoken abc, division 1, fr x and appId 9 give
            // "...?&phone=123&randtoken=abc&division=1&appId=9&fr=x", in that order.
            sb.append("&phone=").append(UrlEncoder.encode(phone));
            sb.append("&randtoken=").append(UrlEncoder.encode(randtoken));
            sb.append("&division=").append(division);
            sb.append("&appId=").append(appId);
            sb.append("&fr=").append(UrlEncoder.encode(fr));
            return sb.toString();
        }

        public static Input buildInput(String phone, String randtoken, long division, String fr, String appId) {
            Input input = new Input(phone, randtoken, division, fr, appId);

            return input;
        }
    }
}
