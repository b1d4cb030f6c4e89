/*
 * Contract for laying out one child inside a CoordinatorLayout and for being told that the list of
 * children changed.
 */
package com.syronix.design.dialog.widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public interface ChildLayoutCallback<V extends View> {

    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection);

    public void onChildrenChanged(List<View> childrenView);
}
