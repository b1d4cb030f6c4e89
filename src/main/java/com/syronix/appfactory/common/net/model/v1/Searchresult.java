/*
 * Serializable search result shaped like Picsearch, with three differences: queryType is a String,
 * there is no status field, and a Wholesearch block adds a list of areas. Each area pairs a
 * location string with a tid, an index and extra text. All nested objects and lists are built at
 * construction.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Searchresult implements Serializable {
	public String sid = "";
	public Picture picture = new Picture();
	public Answer answer = new Answer();
	/**
	 * This is text here rather than the int used in Picsearch, so the reply's value must parse as
	 * a string.
	 */
	public String queryType = "";
	public int rotateAngle = 0;
	public int encrypt = 0;
	public String logExt = "";
	public Wholesearch wholesearch = new Wholesearch();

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

	public static class Wholesearch implements Serializable {
		public List<AreasItem> areas = new ArrayList<AreasItem>();

		public static class AreasItem implements Serializable {
			public String loc = "";
			public String tid = "";
			public int index = 0;
			public String extra = "";
		}
	}
}
