/*
 * Single-method callback interface that hands one View to its implementer.
 */
package com.syronix.design.picker.listener;

import android.view.View;

public interface CustomLayoutListener {

    void accept(View view);

}
