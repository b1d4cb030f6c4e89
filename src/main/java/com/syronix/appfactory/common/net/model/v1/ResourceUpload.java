/*
 * Asks for an upload slot for a file. buildInput stores fileCategory and fileName, getParams sends
 * both, and the reply is parsed into result, url, pid and fileName. The outer fields are the
 * parsed reply. The Input fields with the same names belong to the request and are separate
 * values.
 */
package com.syronix.appfactory.common.net.model.v1;

import com.baidu.homework.host.UrlPrefixProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncoder;

import java.io.Serializable;

public class ResourceUpload implements Serializable {
	public long result = 0;
	public String url = "";
	public String pid = "";
	public String fileName = "";

	public static class Input extends InputBase {
		public String fileCategory;
		public String fileName;

		public java.util.Map<String, Object> getParams() {
			java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
			params.put("fileCategory", fileCategory);
			params.put("fileName", fileName);
			return params;
		}

		private Input(String fileCategory_, String fileName_) {
			__aClass = ResourceUpload.class;
			__url = "/polyspeak/resource/upload";
			__pid = "api";
			__method = 1;
			fileCategory = fileCategory_;
			fileName = fileName_;
		}

		@Override
		public String toString() {

			StringBuilder sb = new StringBuilder();
			sb.append(UrlPrefixProvider.getUrlPrefix(__pid)).append(__url).append("?");
			// Both values are URL-encoded here but go into getParams unchanged. Category image and
			// name photo give "...?&fileCategory=image&fileName=photo", always in this order.
			sb.append("&fileCategory=").append(UrlEncoder.encode(fileCategory));
			sb.append("&fileName=").append(UrlEncoder.encode(fileName));
			return sb.toString();
		}

		public static Input buildInput(String fileCategory, String fileName) {
			Input input = new Input(fileCategory, fileName);

			return input;
		}
	}
}
