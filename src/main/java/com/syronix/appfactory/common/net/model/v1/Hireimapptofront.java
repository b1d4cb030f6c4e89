package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

/**
 * Declares no fields; only the call's outcome is used.
 */
public class Hireimapptofront implements Serializable {

}
