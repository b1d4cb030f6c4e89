package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

/**
 * @description 解绑
 **/
public class Unbind implements Serializable {

}
