/*
 * Requests an email verification code. The nested Input holds the email, the human-check token,
 * the app id and the division, and describes the call to the passport service. The response
 * carries an empty Data object.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.base.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Session_submit_sendemailcode implements Serializable {

    public Data data = new Data();

    public static class Data implements Serializable {
    }

    /**
     * 获取邮箱验证码
     **/
    public static class Input extends InputBase {
        // 是否必填：Y|类型: 字符串|备注:邮箱号
        public String email;

        // 是否必填：Y|类型: 字符串|备注:人机验证
        public String validate;

        // 是否必填：Y|类型: 字符串|备注:应用id
        public String appId;

        // 是否必填：Y|类型: 字符串|备注:部门
        public String division;


        /**
         * The constructor is private, so buildInput is the only way to make one. It sets the
         * inherited result class, path, service id and method code, then stores the four values.
         */
        private Input(String email, String validate, String division, String appId) {
            this.__aClass = Session_submit_sendemailcode.class;
            this.__url = "/session/submit/sendemailcode";
            this.__pid = "passport";
            this.__method = 1;
            this.email = email;
            this.validate = validate;
            this.appId = appId;
            this.division = division;
        }

        @Override
        public String toString() {
            // Builds a readable URL from the passport prefix and all four values, each
            // URL-encoded. The query order here differs from the declaration order.
            return UrlPrefixProvider.getUrlPrefix(__pid) + "/session/submit/sendemailcode?&email=" + UrlEncoder.encode(email) + "&division=" + UrlEncoder.encode(division) + "&validate=" + UrlEncoder.encode(validate) + "&appId=" + UrlEncoder.encode(appId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Each call returns a new map with the same four keys as toString, holding the values
            // unencoded.
            Map<String, Object> params = new HashMap<>();
            params.put("email", this.email);
            params.put("validate", this.validate);
            params.put("appId", this.appId);
            params.put("division", this.division);
            return params;
        }

        /**
         * Arguments go email, validate, division, appId, which is not the field order. A caller
         * who swaps the last two sends each value under the other's key.
         */
        public static Input buildInput(String email, String validate, String division, String appId) {
            return new Input(email, validate, division, appId);
        }
    }

}
