/*
 * Preference keys with their defaults under the namespace "IndexPreference"; the toast and
 * city-code keys default to Integer values, latitude and longitude to the empty String.
 */
package com.quatanix.app.preference;

import com.baidu.homework.common.utils.PreferenceHelper;

/**
 * Home-screen state: question-result toasts and the last known location.
 */
public enum IndexPreference implements PreferenceHelper.DefaultedPreference {
    KEY_QUESTION_ASK_RESULT_TOAST_VERSION(0),
    KEY_QUESTION_ASK_RESULT_ON(1),
    KEY_LOCATION_LAT(""),
    KEY_LOCATION_LON(""),
    KEY_LOCATION_CITY_CODE(0);

    private final Object defaultValue;

    IndexPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return IndexPreference.class.getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
