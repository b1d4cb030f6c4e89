/*
 * Serializable profile page data: an integral block with a title, count and link, a task list and
 * a menu list whose items carry titles, icons and links, plus a popup flag. Task ids are ints
 * while menu ids are strings, and both lists start empty.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SZUserProfile implements Serializable {
	public Integral integral = new Integral();
	public List<TaskItem> task = new ArrayList<TaskItem>();
	public List<MenuItem> menu = new ArrayList<MenuItem>();
	public int showIntegralPopUp = 0;

	public static class TaskItem implements Serializable {
		public int id = 0;
		public String title = "";
		public String icon = "";
		public String link = "";
		public String mark = "";
	}

	public static class MenuItem implements Serializable {
		public String id = "";
		public String title = "";
		public String subTitle = "";
		public String icon = "";
		public String link = "";
	}

	public static class Integral implements Serializable {
		public String title = "";
		public int num = 0;
		public String link = "";
	}
}
