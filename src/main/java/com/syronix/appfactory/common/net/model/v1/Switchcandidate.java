package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

/**
 * @description 切换候选人身份
 **/
public class Switchcandidate implements Serializable {

}
