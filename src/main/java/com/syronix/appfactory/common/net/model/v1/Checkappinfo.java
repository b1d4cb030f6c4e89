/*
 * Serializable app info response with image width and quality settings, a time value, an answer
 * display flag and a list of cards. Each card has text, image and link URLs, a type, a duration
 * and its own list of buttons.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Checkappinfo implements Serializable {
	public VersionInfo versionInfo = new VersionInfo();
	public int time = 0;
	public int showAnswer = 0;
	public List<CardsItem> cards = new ArrayList<CardsItem>();

	public static class CardsItem implements Serializable {
		public String id = "";
		public String title = "";
		public String content = "";
		public int type = 0;
		public int duration = 0;
		public String imgUrl = "";
		public String linkUrl = "";
		/**
		 * Each card owns its own button list, which starts empty.
		 */
		public List<ButtonsItem> buttons = new ArrayList<ButtonsItem>();
		public static class ButtonsItem implements Serializable {
			public String text = "";
			public String jumpUrl = "";
		}
	}

	public static class VersionInfo implements Serializable {
		public int imageWidth = 0;
		public int imageQuality = 0;
	}
}
