/*
 * Serializable company profile: names, icon, industries, a staff size range, a location with
 * coordinates, homepage, photo URLs, description and status ints. Every list and nested object is
 * built at construction, so a new instance reads as empty rather than null.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyDetail implements Serializable {
	public int companyId = 0;
	public String name = "";
	public String shortName = "";
	public String icon = "";
	public List<IndustrysItem> industrys = new ArrayList<IndustrysItem>();
	public StaffSize staffSize = new StaffSize();
	public Location location = new Location();
	public String homepage = "";
	public List<String> photos = new ArrayList<String>();
	public String aboutUs = "";
	public int isMaster = 0;
	public int hasMaster = 0;
	public int status = 0;

	public static class IndustrysItem implements Serializable {
		public int id = 0;
		public String title = "";

	}

	public static class StaffSize implements Serializable {
		/**
		 * Staff count range held as min and max, both 0 until set.
		 */
		public int min = 0;
		public int max = 0;

	}

	public static class Location implements Serializable {
		public String address = "";
		public float longitude = 0;
		public float latitude = 0;

	}
}
