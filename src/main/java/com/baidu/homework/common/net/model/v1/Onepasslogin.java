/*
 * Model of the one-pass login answer, plus the description of its request. Input fixes the
 * endpoint, the saas-passport service id, POST and the onepassSvc value, and carries the caller's
 * token, code, fr and app id as parameters. toString renders the same values as a URL under the
 * prefix looked up for __pid.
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
 * Response of the one-pass (carrier token) login call.
 */
public class Onepasslogin implements Serializable {
    public String zybuss = "";   //登录凭证
    public int isNewUser = 0;    // 1 = account created by this login

    public static class Input extends InputBase {
        public String onepassSvc;
        public String jToken;
        public String code;
        public String fr;
        public String appId;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("onepassSvc", onepassSvc);
            map.put("jToken", jToken);
            map.put("code", code);
            map.put("fr", fr);
            // The app id goes out under the key onepassAppId, not appId.
            map.put("onepassAppId", appId);
            return map;
        }

        /**
         * Private; instances come only from buildInput.
         */
        private Input(String jToken, String code, String fr, String appId) {
            __aClass = Onepasslogin.class;
            __url = "/session/submit/onepasslogin";
            __pid = "saas-passport";
            __method = Request.Method.POST;
            // Fixed value; callers cannot choose it.
            onepassSvc = "txyun";
            this.jToken = jToken;
            this.code = code;
            this.fr = fr;
            this.appId = appId;
        }

        @Override
        public String toString() {
            // Mirrors getParams key for key, with every value URL-encoded.
            return UrlPrefixProvider.getUrlPrefix(__pid) + "/session/submit/onepasslogin?"
                    + "&onepassSvc=" + UrlEncoder.encode(onepassSvc) + "&jToken=" + UrlEncoder.encode(jToken) + "&code=" + UrlEncoder.encode(code)
                    + "&fr=" + UrlEncoder.encode(fr) + "&onepassAppId=" + UrlEncoder.encode(appId);
        }

        public static Input buildInput(String jToken, String code, String fr, String appId) {
            return new Input(jToken, code, fr, appId);
        }
    }
}
