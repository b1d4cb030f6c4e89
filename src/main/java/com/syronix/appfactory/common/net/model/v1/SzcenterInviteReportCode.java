package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

/**
 * @description 获取分享二维码
 **/
public class SzcenterInviteReportCode implements Serializable {

}
