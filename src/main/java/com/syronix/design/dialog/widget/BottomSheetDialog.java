/*
 * Extends the Material bottom-sheet dialog with an inner callback object that uses the dialog's
 * own behaviour. onChildrenChanged replaces the tracked scroll views. On every onLayoutChild, the
 * callback first enables nested scrolling only on the views that are currently shown, then hands
 * the sheet's layout to the behaviour. Order matters: the scrolling flags are updated before the
 * behaviour lays out, so the behaviour sees the current visible list.
 */
package com.syronix.design.dialog.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Material bottom-sheet dialog whose sheet can hold several scrolling lists:
 * {@link #getLayoutCallback()} is the sheet's layout callback, {@link #getSheet()} the sheet. Each
 * relayout hands nested scrolling to the registered list that is showing, so the sheet drags with
 * whichever list is visible.
 */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    private final SheetLayoutCallback layoutCallback = new SheetLayoutCallback();

    public BottomSheetDialog(Context context) {
        super(context);
    }

    public SheetLayoutCallback getLayoutCallback() {
        return layoutCallback;
    }

    public View getSheet() {
        // Looks the sheet up by the Material library's id and returns null if no view with that id
        // is present.
        return findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }

    public class SheetLayoutCallback implements ChildLayoutCallback<View> {
        /**
         * Holds the views as they were given; every onChildrenChanged clears and refills it, so an
         * empty list stops all tracking.
         */
        private final List<View> scrollViews = new ArrayList<>();

        /**
         * Sets the sheet state, e.g. 4 for collapsed.
         */
        public void setState(int state) {
            getBehavior().setState(state);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            for (View view : scrollViews) {
                // isShown checks the whole chain of ancestors, so a list inside a hidden parent
                // counts as hidden.
                view.setNestedScrollingEnabled(view.isShown());
            }
            // The behaviour lays the sheet out in its own coordinator, whichever one was passed.
            ViewGroup sheetParent = (ViewGroup) child.getParent();
            if (!(sheetParent instanceof CoordinatorLayout) || !(child instanceof FrameLayout)) {
                // Without a coordinator parent or a FrameLayout sheet, the behaviour is never
                // called and false is returned.
                return false;
            }
            return getBehavior().onLayoutChild((CoordinatorLayout) sheetParent, (FrameLayout) child, layoutDirection);
        }

        @Override
        public void onChildrenChanged(List<View> childrenView) {
            scrollViews.clear();
            scrollViews.addAll(childrenView);
        }
    }
}
