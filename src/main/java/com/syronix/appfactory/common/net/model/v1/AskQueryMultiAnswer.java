/*
 * Serializable response holding a picture URL and a multi-question flag. Both nested objects are
 * built up front, so a fresh instance reads url as empty and the flag as 0.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class AskQueryMultiAnswer implements Serializable {
	public Pic pic = new Pic();
	public MultiCheck multiCheck = new MultiCheck();

	public static class MultiCheck implements Serializable {
		public int isMultiQuestions = 0;
	}

	public static class Pic implements Serializable {
		public String url = "";
	}
}
