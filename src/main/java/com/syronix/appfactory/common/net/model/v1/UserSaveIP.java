package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

/**
 * @description 保存用户白名单内的内网ip
 **/
public class UserSaveIP implements Serializable {

    /**
     * 成功---1,失败---0
     **/
    public long result = 0L;

    /**
     * 是公司内网---1,不是公司内网---0
     **/
    public long isIntranet = 0L;

}
