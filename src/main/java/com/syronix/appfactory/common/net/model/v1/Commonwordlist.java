/*
 * Serializable list of stored word entries, each holding an id, a uid, a role, text content, a
 * type and creation and update times as longs.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Commonwordlist implements Serializable {
	public List<ListItem> list = new ArrayList<ListItem>();

	public static class ListItem implements Serializable {
		public long id = 0;

		public long uid = 0;

		public long role = 0;

		public String content = "";

		public long type = 0;

		public long createTime = 0;

		public long updateTime = 0;

	}
}
