package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

/**
 * @description 是否需要跳转到招聘方切换页面
 **/
public class Switchrecruiter implements Serializable {

}
