/*
 * Callback that TimePickerView's submit calls with the picked time and the submit view.
 */
package com.syronix.design.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the date and time picked in a time picker.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
