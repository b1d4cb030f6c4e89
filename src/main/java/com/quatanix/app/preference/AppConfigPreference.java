/*
 * Each constant is a preference key carrying its default, false for IS_USER_KEY_LOGIN and "" for
 * SHARE_LOGO; the namespace is the enum's simple class name, which differs from IndexPreference's.
 */
package com.quatanix.app.preference;

import com.baidu.homework.common.utils.PreferenceHelper;

/**
 * Settings taken from the server's common config.
 */
public enum AppConfigPreference implements PreferenceHelper.DefaultedPreference {
    IS_USER_KEY_LOGIN(false),
    SHARE_LOGO("");

    private final Object defaultValue;

    AppConfigPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return AppConfigPreference.class.getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
