/*
 * Robolectric tests of status bar handling. Icons are made dark on a light bar and light on a dark
 * bar, judged from the colour that was set. A colour counts as set only after a setStatusBarColor
 * call.
 */
package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens colour their status bar and get icons that read on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusBarUtilsTest {

    private static boolean darkIcons(Activity activity) {
        // Dark icons are signalled by SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view, so the
        // check masks that one bit.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void iconsFollowTheBarColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the splash screen: a white bar
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        // The colour is set first, then applyStatusBarMode chooses the icons from it.
        StatusBarUtils.applyStatusBarMode(activity);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertTrue(darkIcons(activity));

        StatusBarUtils.setStatusBarColor(activity, Color.rgb(20, 30, 90));
        StatusBarUtils.applyStatusBar(activity);
        // rgb(20, 30, 90) is dark, so the light-bar flag must be cleared. applyStatusBar is
        // expected to reach the same icon choice as applyStatusBarMode.
        assertFalse(darkIcons(activity));

        // the one-key login screen's see-through grey counts as light
        StatusBarUtils.setStatusBarColor(activity, Color.parseColor("#00888888"));
        StatusBarUtils.applyStatusBarMode(activity);
        // #00888888 has zero alpha, yet its mid-grey RGB still counts as light and gives dark
        // icons.
        assertTrue(darkIcons(activity));
    }

    @Test
    public void colourCountsAsSetOnlyAfterSetStatusBarColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(StatusBarUtils.isStatusBarColorSet(activity));
        // StatusBarHelper.setStatusBarColor must also mark the colour as set for StatusBarUtils.
        StatusBarHelper.setStatusBarColor(activity, Color.BLACK);
        assertTrue(StatusBarUtils.isStatusBarColorSet(activity));
        // setDarkStatusIcons reports success with true, and the flag is then really set on the
        // decor view.
        assertTrue(StatusBarHelper.setDarkStatusIcons(activity));
        assertTrue(darkIcons(activity));
    }
}
