/*
 * Preference keys with defaults, all stored under the namespace "LibPreference", which is taken
 * from the enum's simple name.
 */
package com.dradenor.lib;

import com.baidu.homework.common.utils.PreferenceHelper;

/**
 * Network switches: HTTPS for the plat API host; TIPS asks the server for its debug tips.
 */
public enum LibPreference implements PreferenceHelper.DefaultedPreference {
    HTTPS(true),
    TIPS(false);

    /**
     * Typed Object as the DefaultedPreference contract returns it; both defaults here are Boolean.
     */
    private final Object defaultValue;

    LibPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return LibPreference.class.getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
