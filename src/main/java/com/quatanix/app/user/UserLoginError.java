/*
 * Maps numeric login error codes to string resource ids; ResIdResolver looks up a code by scanning
 * the constants.
 */
package com.quatanix.app.user;

import com.partner.ai.R;

public enum UserLoginError {

    PARAM_ERROR(1, R.string.PARAM_ERROR),
    USER_NOT_LOGIN(3, R.string.USER_NOT_LOGIN),
    ANTISPAM_SIGNERR(6, R.string.ANTISPAM_SIGNERR),
    REQUEST_TOO_FREQ(2013, R.string.REQUEST_TOO_FREQ),
    ACCOUNT_LOCKED(2014, R.string.ACCOUNT_LOCKED),
    CHANGE_USER_STATUS_FAIL(2018, R.string.CHANGE_USER_STATUS_FAIL),
    USER_NOT_EXIST(2022, R.string.USER_NOT_EXIST),
    LOGIN_FAIL(2025, R.string.LOGIN_FAIL),
    UPDATE_SMS_TOO_OFTEN(2030, R.string.UPDATE_SMS_TOO_OFTEN),
    PHONE_INVALID(1301, R.string.PHONE_INVALID),
    PHONE_CODE_ERROR(1302, R.string.PHONE_CODE_ERROR),
    PHONE_LOGIN_FAIL(1303, R.string.PHONE_LOGIN_FAIL),
    EMAIL_INVALID_ERROR(1102, R.string.EMAIL_INVALID_ERROR),
    EMAIL_CODE_ERROR(1105, R.string.EMAIL_CODE_LOGIN_FAIL),
    EMAIL_LOGIN_FAIL(1106, R.string.EMAIL_LOGIN_FAIL),
    CAPTCHA_FAIL(1401, R.string.CAPTCHA_FAIL),

    ;

    private final int code;
    private final int resId;

    UserLoginError(int code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    public final int getCode() {
        return code;
    }

    public final int getResId() {
        return resId;
    }

    public static final class ResIdResolver {

        public static final ResIdResolver INSTANCE = new ResIdResolver();

        private ResIdResolver() {
        }

        /**
         * 根据错误码获取对应的错误资源id
         *
         * @return 如果在当前枚举中有匹配到错误码则返回对应的错误资源id，否则返回0
         */
        public static int getResIdByCode(int code) {
            // values() here is the enclosing enum's static method, which returns a new copy of the
            // constants on each call.
            UserLoginError[] values = values();
            // All the listed codes are distinct, so the first match is the only one; for example,
            // 2014 yields R.string.ACCOUNT_LOCKED.
            for (UserLoginError userLoginError : values) {
                if (userLoginError.getCode() == code) {
                    return userLoginError.getResId();
                }
            }
            // 0 means no mapping, as for code 5; since 0 is not a valid Android resource id,
            // callers should test for it before passing the result to getString.
            return 0;
        }
    }
}
