/*
 * Preference keys under the namespace "SearchPreference". IS_FIRST_OPEN_SCAN defaults to false,
 * and both picture-detail values default to 0L, so their default is a long rather than an int.
 */
package com.syronix.appfactory.common;

import com.baidu.homework.common.utils.PreferenceHelper;

/**
 * Scan and picture-search state.
 */
public enum SearchPreference implements PreferenceHelper.DefaultedPreference {
    IS_FIRST_OPEN_SCAN(false),
    PIC_ENTER_DETAIL_TIME(0L),
    PIC_ENTER_DETAIL_COUNT(0L);

    private final Object defaultValue;

    SearchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return SearchPreference.class.getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
