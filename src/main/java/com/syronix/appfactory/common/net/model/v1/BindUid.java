/*
 * Serializable type with no fields; an instance carries no data beyond its type.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class BindUid implements Serializable {

}
