/*
 * Serializable picture search response: a session id, picture URL and size, answer data, a
 * rotation angle, a query type, flags and log text. Answer holds a count, tids and webview lists,
 * a course id, a gzip flag and main page text. All nested objects and lists are built at
 * construction.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Picsearch implements Serializable {
	public String sid = "";
	public Picture picture = new Picture();
	public Answer answer = new Answer();
	public int rotateAngle = 0;
	public int queryType = 0;
	public int encrypt = 0;
	public String logExt = "";
	public int status = 0;

	public static class Picture implements Serializable {
		public String url = "";
		public int width = 0;
		public int height = 0;

	}

	public static class Answer implements Serializable {
		public int count = 0;
		public List<String> tids = new ArrayList<String>();
		public int rcsCourseId = 0;
		public int gzip = 0;
		public String mainPageInfo = "";
		public List<String> webview = new ArrayList<String>();

	}
}
