package com.syronix.appfactory.base;

import com.baidu.homework.common.net.ErrorCode;

/**
 * Registered error codes.
 */
public class NetErrorCodes {

    public static final ErrorCode ACCOUNT_BANNED = ErrorCode.obtain(21999, "账号被封禁，不能登录", true);

    public static final ErrorCode BIND_PHONE_REQUIRED = ErrorCode.obtain(101, "绑定手机", true);

    public static final ErrorCode VIP_REQUIRED = ErrorCode.obtain(20100, "请先开通vip", true);

    public static final ErrorCode DOWNLOAD_LIMIT_REACHED = ErrorCode.obtain(20101, "下载次数已达到上限", true);

    public static final ErrorCode DOWNLOAD_NOT_EXIST = ErrorCode.obtain(20103, "下载地址不存在", true);

    public static final ErrorCode DOWNLOAD_MISSING = ErrorCode.obtain(9998, "下载地址不存在", true);
    
}
