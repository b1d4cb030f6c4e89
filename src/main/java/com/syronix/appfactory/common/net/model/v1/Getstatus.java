/*
 * Reads the message push switch into msgPush through an Input that has no parameters. buildInput
 * is the only entry point because the constructor is private, and toString gives the URL ending in
 * "?".
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

public class Getstatus implements Serializable {
    public int msgPush = 0;

    public static class Input extends InputBase {
        public java.util.Map<String, Object> getParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            return params;
        }

        private Input() {
            __aClass = Getstatus.class;
            __url = "/polyspeak/userswitch/getstatus";
            __pid = "";
            __method = 1;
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
