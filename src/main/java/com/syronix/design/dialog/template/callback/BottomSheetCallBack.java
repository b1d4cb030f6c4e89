/*
 * Implemented by callers; BottomSheetView calls onClose when its close button is tapped.
 */
package com.syronix.design.dialog.template.callback;

/**
 * Told when the close button of a bottom sheet is tapped.
 */
public interface BottomSheetCallBack {
    void onClose();
}
