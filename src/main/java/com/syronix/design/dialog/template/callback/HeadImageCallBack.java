/*
 * HeadImageDialogView calls one method per tap: the content text or the cancel button.
 */
package com.syronix.design.dialog.template.callback;

/**
 * Told which button of a head-image dialog was tapped.
 */
public interface HeadImageCallBack {
    void onContentClick();

    void onCancelClick();
}
