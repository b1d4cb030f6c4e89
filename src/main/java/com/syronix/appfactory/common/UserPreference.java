/*
 * Keys under the namespace "UserPreference", each defaulting to its constructor value. The strings
 * default to empty, NEW_USER to false, USER_UID to the long 0, and the two language ids and
 * IS_FAKE_LOGIN to the int 0. The namespace is the enum's simple name.
 */
package com.syronix.appfactory.common;

import com.baidu.homework.common.utils.PreferenceHelper;

/**
 * The logged-in user; UserSessionManager.clearUserData resets these on logout.
 */
public enum UserPreference implements PreferenceHelper.DefaultedPreference {
    USER_SESSION(""),
    NEW_USER(false),
    USER_AVATAR(""),
    USER_NICK_NAME(""),
    USER_PAID(""),
    USER_UID(0L),
    USER_STUDY_LANGUAGE(0),
    USER_NATIVE_LANGUAGE(0),
    IS_FAKE_LOGIN(0),
    USER_EMAIL(""),
    USER_PHONE("");

    private final Object defaultValue;

    UserPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return UserPreference.class.getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
