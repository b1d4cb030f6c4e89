/*
 * Describes a POST to /session/oauth/onepassoauthregister on the saas-passport service. It sends
 * an auth code, token, avatar, user name, sex and app id, with onepassSvc fixed to "txyun". Input
 * sets InputBase's response class, path, service id and method in its private constructor, so
 * buildInput is the only way to create one. getParams supplies the body values, and toString
 * renders them as a URL. The outer class carries the result fields zybuss, passwordExist and
 * isRegistered.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.config.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;
import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Onepassoauthregister implements Serializable {
    public String zybuss = "";   //一个凭证
    public int passwordExist = 0;
    /**
     * An int flag that defaults to 0.
     */
    public int isRegistered = 0;   // 是否已注册

    public static class Input extends InputBase {
        public String onepassSvc;
        public String code;
        public String jToken;
        public String avatar;
        public String uname;
        public Sex sex;
        public String appId;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("onepassSvc", onepassSvc);
            map.put("jToken", jToken);
            map.put("avatar", avatar);
            map.put("uname", uname);
            // The map holds the Sex enum object itself, while toString writes its ordinal.
            map.put("sex", sex);
            // The appId field goes out under the key onepassAppId.
            map.put("onepassAppId",appId);
            return map;
        }

        private Input(String code,String jToken,String avatar,String uname,Sex sex,String appId) {
            __aClass = Onepassoauthregister.class;
            __url = "/session/oauth/onepassoauthregister";
            __pid = "saas-passport";
            __method = Request.Method.POST;
            onepassSvc = "txyun";
            this.code = code;
            this.jToken = jToken;
            this.avatar = avatar;
            this.uname = uname;
            this.sex = sex;
            this.appId = appId;
        }

        @Override
        public String toString() {
            // sex.ordinal() is its declaration index, so this line needs a non-null sex, or it
            // throws NullPointerException. The string values pass through UrlEncoder.
            return UrlPrefixProvider.getUrlPrefix(__pid) +"/session/oauth/onepassoauthregister?"
+"&code="+ UrlEncoder.encode(code) +"&onepassSvc="+ UrlEncoder.encode(onepassSvc) +"&jToken="+ UrlEncoder.encode(jToken) +"&avatar="+ UrlEncoder.encode(avatar) +"&uname="+ UrlEncoder.encode(uname) +"&sex="+ sex.ordinal() +"&onepassAppId="+ UrlEncoder.encode(appId);
            
        }

        /**
         * The arguments follow the constructor's order: code, jToken, avatar, uname, sex, appId.
         */
        public static Input buildInput(String code,String jToken,String avatar,String uname,Sex sex,String appId) {
            return new Input(code,jToken,avatar,uname,sex,appId);
        }
    }
}
