/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class NewsSwitchSet implements Serializable {
}
