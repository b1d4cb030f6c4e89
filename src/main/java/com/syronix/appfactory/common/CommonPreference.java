/*
 * Each constant is a preference key whose default is the value given to its constructor, so the
 * default's type follows that value. COMMON_FILE_SIZE_UPLOAD_LIMIT defaults to the int 0, and the
 * rest default to empty strings. All share the namespace "CommonPreference".
 */
package com.syronix.appfactory.common;

import com.baidu.homework.common.utils.PreferenceHelper;

/**
 * Values kept across logins (last login e-mail and phone, the speech token) and server settings.
 */
public enum CommonPreference implements PreferenceHelper.DefaultedPreference {
    LAST_USER_SAVE_SPEAK_NET_TOKEN(""),
    LAST_USER_SAVE_SPEAK_NET_REGION(""),
    LAST_USER_LOGIN_PHONE(""),
    LAST_USER_LOGIN_EMAIL(""),
    COMMON_FILE_SIZE_UPLOAD_LIMIT(0),
    SERVER_VC_NAME("");

    private final Object defaultValue;

    CommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return CommonPreference.class.getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
