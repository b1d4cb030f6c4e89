/*
 * Serializable holder for an agreement's title, content, app name and text links. ActionButtons
 * declares no fields, and textLink starts as an empty list.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgreementModel implements Serializable {
	public String title;
	public String content;
	public ActionButtons actionButtons;
	public String appName;
	public List<Object> textLink = new ArrayList<Object>();

	public static class ActionButtons {

	}
}
