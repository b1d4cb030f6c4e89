/*
 * Describes a POST to /session/user/onepassbind on the saas-passport service. The private
 * constructor sets InputBase's response class, path, service id and method, so buildInput is the
 * only way to get an Input. getParams supplies the body values, and toString renders the same
 * values as an encoded URL. The outer class carries a phone field as the result.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.config.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Onepassbind implements Serializable {
    public String phone = "";    // 用户手机号码

    public static class Input extends InputBase {
        public String onepassSvc;
        public String jToken;
        public String appId;

        @Override
        public Map<String, Object> getParams() {
            // The three entries match, key for key, the query that toString builds.
            Map<String, Object> map = new HashMap<>();
            map.put("onepassSvc", onepassSvc);
            map.put("jToken", jToken);
            // The appId field is sent under the key onepassAppId.
            map.put("onepassAppId", appId);
            return map;
        }

        private Input(String jToken, String appId) {
            __aClass = Onepassbind.class;
            __url = "/session/user/onepassbind";
            __pid = "saas-passport";
            __method = Request.Method.POST;
            // onepassSvc is fixed here, so callers only supply the token and app id.
            onepassSvc = "txyun";
            this.jToken = jToken;
            this.appId = appId;
        }

        @Override
        public String toString() {
            // The prefix comes from UrlPrefixProvider for this service id, and each value is
            // passed through UrlEncoder.
            return UrlPrefixProvider.getUrlPrefix(__pid) +"/session/user/onepassbind?"
+"&onepassSvc="+ UrlEncoder.encode(onepassSvc) +"&jToken="+ UrlEncoder.encode(jToken) +"&onepassAppId="+ UrlEncoder.encode(appId);
            
        }

        public static Input buildInput(String jToken, String appId) {
            return new Input(jToken, appId);
        }
    }
}
