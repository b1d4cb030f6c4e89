/*
 * Logs the user out of the saas-passport service. The outer class has no fields of its own, and
 * the nested Input describes the request.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.base.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 用户登出
 **/
public class UserLogout implements Serializable {


    /**
     * @description 用户登出
     **/
    public static class Input extends InputBase {
        /**
         * Sent under the key session, not under its own name, in both toString and getParams.
         */
        public String zybuss;

        private Input(String zybuss) {
            this.__aClass = UserLogout.class;
            this.__url = "/session/submit/logout";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.zybuss = zybuss;
        }

        @Override
        public String toString() {
            // The readable URL puts the encoded value after session=.
            return UrlPrefixProvider.getUrlPrefix(__pid) + "/session/submit/logout?&session=" + UrlEncoder.encode(zybuss);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("session", this.zybuss);
            return params;
        }

        /**
         * The only way to create an Input, since the constructor is private.
         */
        public static Input buildInput(String zybuss) {
            return new Input(zybuss);
        }
    }

}
