/*
 * Returns a picture's pid, size and URL. Unlike the other requests here, toString takes its base
 * from Config.getBaseUrl instead of UrlPrefixProvider, and the constructor sets no __pid.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.syronix.appfactory.base.Config;

import java.io.Serializable;

public class Picture implements Serializable {
	public String pid = "";
	public int width = 0;
	public int height = 0;
	public String url = "";

	public static class Input extends InputBase {

		public java.util.Map<String, Object> getParams() {
			java.util.Map<String, Object> params = new java.util.HashMap<>();
			return params;
		}

		private Input() {
			__aClass = Picture.class;
			__url = "/napi/ajax/picture";
			__method = 1;
		}

		@Override
		public String toString() {

			StringBuilder sb = new StringBuilder();
			// getParams adds nothing, so the query ends at the bare "?".
			sb.append(Config.getBaseUrl()).append(__url).append("?");
			return sb.toString();
		}

		public static Input buildInput() {
			Input input = new Input();
			return input;
		}
	}
}
