/*
 * Fetches the current user's profile. buildInput gives an Input with no parameters under the "api"
 * prefix key, and the reply is parsed into GetUserDetail. Its nickname, avatar, language codes and
 * uid default to empty text or 0.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

public class GetUserDetail implements Serializable {


    public String nickname = "";
    public String avatar = "";
    public int  studyLanguage= 0;
    public int  nativeLanguage= 0;
    public long uid = 0;
    public int isFake = 0;  //1:假接口数据 0:正常数据

    public static class Input extends InputBase {
        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            return params;
        }

        private Input() {
            __aClass = GetUserDetail.class;
            __url = "/polyspeak/user/detail";
            __pid = "api";
            __method = 1;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            // With no parameters, the printed URL ends at "?".
            sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
            return sb.toString();
        }

        public static Input buildInput() {
            Input input = new Input();
            return input;
        }
    }
}
