/*
 * Each setter overwrites one padding edge with the given bar height and copies the other three
 * from the view, so repeating a call with the same height changes nothing; a null view is skipped.
 */
package com.quatanix.app.common.utils;

import android.view.View;

/**
 * Keeps content clear of the system bars on screens that draw under them: the bar's height
 * becomes the view's top or bottom padding; the other paddings stay.
 */
public class ViewInsetUtils {

    public static void setTopPadding(View view, int statusBarHeight) {
        if (view != null) {
            // The height replaces the old top padding rather than adding to it: a view padded 16
            // on every side with a 63 px status bar ends up 16, 63, 16, 16.
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setBottomPadding(View view, int navBarHeight) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navBarHeight);
        }
    }

    /**
     * The same paddings under the names the login screens use.
     */
    public static class ViewPaddingHelper {

        public static void setStatusBarPadding(View view, int statusBarHeight) {
            setTopPadding(view, statusBarHeight);
        }

        public static void setNavigationBarPadding(View view, int navBarHeight) {
            setBottomPadding(view, navBarHeight);
        }

        /**
         * applyPadding and applyTopPadding set only the top edge, exactly like
         * setStatusBarPadding.
         */
        public static void applyPadding(View view, int statusBarHeight) {
            setTopPadding(view, statusBarHeight);
        }

        public static void applyTopPadding(View view, int statusBarHeight) {
            setTopPadding(view, statusBarHeight);
        }
    }
}
