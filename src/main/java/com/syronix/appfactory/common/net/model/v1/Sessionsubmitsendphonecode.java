package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

/**
 * @description 获取验证码
 **/
public class Sessionsubmitsendphonecode implements Serializable {

}
