/*
 * Serializable type with no fields; an instance carries only its type.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class Overseas_passport_submit_updatenickname implements Serializable {

}
