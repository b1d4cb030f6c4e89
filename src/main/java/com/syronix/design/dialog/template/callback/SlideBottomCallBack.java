/*
 * SlideBottomListView passes the tapped row and its zero-based index, or signals cancel.
 */
package com.syronix.design.dialog.template.callback;

import android.view.View;

/**
 * Told which row of a slide-up list was tapped, or that it was cancelled.
 */
public interface SlideBottomCallBack {
    void onItemClick(View view, int position);

    void onCancel();
}
