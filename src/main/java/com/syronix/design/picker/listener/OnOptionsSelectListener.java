/*
 * Callback for an options picker, given the picked position at each of three levels and a view.
 */
package com.syronix.design.picker.listener;

import android.view.View;

/**
 * Receives the positions picked at each level of an options picker.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
