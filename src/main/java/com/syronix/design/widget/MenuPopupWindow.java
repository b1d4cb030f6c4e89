/*
 * Overrides only showAsDropDown. On Android 7 and later, a popup whose height is MATCH_PARENT is
 * given the pixel height below the anchor's visible bottom before it is shown. Other heights, and
 * older versions, pass through unchanged.
 */
package com.syronix.design.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup for menus and tips. A full-height drop-down is cut to the space below its anchor, since
 * from Android 7 a MATCH_PARENT popup would otherwise cover the anchor.
 */
public class MenuPopupWindow extends PopupWindow {

    public MenuPopupWindow(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // For example, a 1920 px screen with the anchor's bottom at 300 gives a 1620 px popup.
            // This replaces MATCH_PARENT, so later calls no longer pass the check and keep this
            // height.
            setHeight(screenHeight - visible.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
