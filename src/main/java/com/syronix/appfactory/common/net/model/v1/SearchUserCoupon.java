/*
 * Serializable coupon lookup result holding a coupon id and its title.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class SearchUserCoupon implements Serializable {
	/**
	 * 券包ID，0表示没有券包
	 **/
	public int coupon = 0;

	/**
	 * 券包标题
	 **/
	public String description = "";

}
