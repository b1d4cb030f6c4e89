/*
 * Holds one configuration value as a string, empty until set.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class Speakmastercommonconfkey implements Serializable {

    public String value = "";

}
