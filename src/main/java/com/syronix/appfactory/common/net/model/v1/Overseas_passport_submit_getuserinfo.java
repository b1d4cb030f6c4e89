/*
 * Serializable user info: a login flag, avatar, nickname, study period, country and uid,
 * defaulting to false or empty text.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;

public class Overseas_passport_submit_getuserinfo implements Serializable {
    public boolean isLogin = false;
    public String avatar = "";
    public String nickName = "";
    public String studyPeriod = "";
    public String country = "";
    public String uid = "";
}
