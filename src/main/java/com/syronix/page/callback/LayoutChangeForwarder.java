/*
 * Relays onLayoutChange, with all nine arguments unchanged, to an optional
 * View.OnLayoutChangeListener. With none set, layout changes are ignored.
 */
package com.syronix.page.callback;

import android.view.View;

/**
 * 布局变化转发器，将 OnLayoutChangeListener 转发给外部。
 */
public class LayoutChangeForwarder extends BaseCallback {

    /**
     * Stays null with the no-argument constructor; the null check in onLayoutChange covers that
     * case.
     */
    private View.OnLayoutChangeListener listener;

    public LayoutChangeForwarder() {
        super();
    }

    public LayoutChangeForwarder(View.OnLayoutChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (listener != null) {
            listener.onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        }
    }
}
