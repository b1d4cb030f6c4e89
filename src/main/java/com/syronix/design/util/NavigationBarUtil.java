/*
 * Two independent static checks on an activity's display. hasNavigationBar compares the real
 * display metrics with the usable ones, and getNavigationBarHeight reads the framework dimension.
 */
package com.syronix.design.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Navigation-bar presence and height.
 */
public class NavigationBarUtil {

    /**
     * True when the usable display is shorter or narrower than the real one, i.e. a navigation bar
     * takes space.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Width is compared as well because, in landscape, the bar can take space at the side.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the dimension by name in the android package. getIdentifier returns 0 when it
        // is missing, which gives 0 here. The height is returned even when no bar is shown, so
        // pair it with hasNavigationBar.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
