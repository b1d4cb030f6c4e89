/*
 * Enum of boolean preference keys, both defaulting to false, grouped under one namespace through
 * the DefaultedPreference contract of PreferenceHelper.
 */
package com.syronix.appfactory.common.camera;

import com.baidu.homework.common.utils.PreferenceHelper;

public enum HuaWeiPreference implements PreferenceHelper.DefaultedPreference {
    KEY_HUAWEI_GUIDE_LOGIN_DIALOG(false),
    KEY_HUAWEI_LOGINED_GET_DIALOG(false),
    ;

    private final boolean defaultValue;

    @Override
    public String getNameSpace() {
        // The namespace is the enum's simple class name, so renaming the enum changes it.
        return HuaWeiPreference.class.getSimpleName();
    }

    HuaWeiPreference(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean getDefaultValue() {
        return defaultValue;
    }
}
