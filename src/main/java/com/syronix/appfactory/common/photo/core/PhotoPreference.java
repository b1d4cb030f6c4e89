/*
 * Photo-related preference keys and their defaults for PreferenceHelper, all stored under a single
 * namespace.
 */
package com.syronix.appfactory.common.photo.core;

import com.baidu.homework.common.utils.PreferenceHelper;

public enum PhotoPreference implements PreferenceHelper.DefaultedPreference {
    KEY_PHOTO_ROTATE_OBJECT(null), // 照片旋转
    KEY_PHOTO_SHOW_GUIDE(true),
    KEY_PHOTO_FINISH_SHOW_GUIDE(false)
    ;

    static String namespace = null;

    private Object defaultValue;

    @Override
    public String getNameSpace() {
        // Computed on first use and shared by every constant; it becomes the enum's simple name,
        // PhotoPreference.
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    PhotoPreference(Object defaultVal) {
        this.defaultValue = defaultVal;
    }
}
