/*
 * Single-method callback interface that takes no arguments and returns nothing.
 */
package com.syronix.design.picker.listener;

public interface PickerCallback {

    void perform();

}
