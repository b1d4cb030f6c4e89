/*
 * Serializable login result: a session string and a new-user flag.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class OverseaspassportSubmitPhonelogin implements Serializable {
	public String session = "";
	public boolean isNewUser = false;
}
