/*
 * Serializable status flags stored as ints, each 0 until a value is set.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class Answererstatus implements Serializable {
	public int registered = 0;
	public int auditPass = 0;
	public int banned = 0;
}
