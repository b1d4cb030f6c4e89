/*
 * OperationDialogView calls these when its content text or its close view is tapped.
 */
package com.syronix.design.dialog.template.callback;

/**
 * Told when the operation content or the close button is tapped.
 */
public interface OperationCallBack {
    void onOperationClick();

    void onCloseClick();
}
