/*
 * A single key under the namespace "CameraPreference" that defaults to false. The namespace comes
 * from the enum's simple name, so renaming the enum would leave the stored flag behind.
 */
package com.syronix.appfactory.common.camera;

import com.baidu.homework.common.utils.PreferenceHelper;

/**
 * Camera screen state.
 */
public enum CameraPreference implements PreferenceHelper.DefaultedPreference {
    /** The flash tip has been shown once. */
    KEY_CAMERA_SHOW_LIGHT_NEW(false);

    private final Object defaultValue;

    CameraPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return CameraPreference.class.getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
