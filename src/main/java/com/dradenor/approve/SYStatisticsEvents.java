/*
 * Event code constants for login SDK statistics: init time, phone prefetch error, success and
 * time, and token prefetch success and error.
 */
package com.dradenor.approve;

public interface SYStatisticsEvents {

    String LOGIN_SDK_INIT_USETIME = "GHI_001";

    String LOGIN_SDK_PREGETPHONE_ERROR = "GHI_002";

    String LOGIN_SDK_PREGETPHONE_SUCCESS = "GHI_003";

    String LOGIN_SDK_PREGETPHONE_USETIME = "GHI_004";

    String LOGIN_SDK_PREGETTOKEN_SUCCESS = "GHI_005";

    String LOGIN_SDK_PREGETTOKEN_ERROR = "GHI_006";
}
