/*
 * Callback run when a picker closes. The argument is typed Object so that any kind of picker can
 * pass itself.
 */
package com.syronix.design.picker.listener;

/**
 * Told when a picker closes; the argument is the picker.
 */
public interface OnPickerDismissListener {
    void onDismiss(Object picker);
}
