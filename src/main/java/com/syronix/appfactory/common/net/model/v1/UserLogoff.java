/*
 * Sends a user's own account cancellation request to the api service with no parameters. In the
 * response, result reads 1 on success and 0 on failure.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.base.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 用户主动注销
 **/
public class UserLogoff implements Serializable {

    /**
     * 注销成功--1,注销失败---0
     **/
    public long result = 0L;

    /**
     * @description 用户主动注销
     **/
    public static class Input extends InputBase {

        /**
         * Sets only the inherited request fields, since there are no input values to store.
         */
        private Input() {
            this.__aClass = UserLogoff.class;
            this.__url = "/polyspeak/session/logoff";
            this.__pid = "api";
            this.__method = 1;

        }

        @Override
        public String toString() {
            // The prefix plus the path, ending in a bare question mark because there is no query.
            return UrlPrefixProvider.getUrlPrefix(__pid) + "/polyspeak/session/logoff?";
        }

        @Override
        public Map<String, Object> getParams() {
            // Returns a new empty map on each call, so the request carries no parameters.
            Map<String, Object> params = new HashMap<>();

            return params;
        }

        public static Input buildInput() {
            return new Input();
        }
    }

}
