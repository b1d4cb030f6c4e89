/*
 * Robolectric test of SwitchListViewUtil on a FrameLayout holding a content view and an invisible
 * view. Showing a state view adds it as a third child and hides the content. The no-network view's
 * retry button calls the listener. MAIN_VIEW removes the state view and restores earlier
 * visibilities.
 */
package com.baidu.homework.common.ui.list.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page container switches between its content and the loading, no-network and retry views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchListViewUtilTest {

    @Test
    public void stateViewsReplaceTheContentUntilMainComesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View web = new View(activity);
        // An invisible sibling checks that returning to MAIN_VIEW restores each child's own
        // visibility instead of making all of them visible.
        View hidden = new View(activity);
        hidden.setVisibility(View.INVISIBLE);
        container.addView(web);
        container.addView(hidden);
        int[] retries = new int[1];
        // A one-element array lets the lambda count retries, since a captured local must be
        // effectively final.
        SwitchListViewUtil util = new SwitchListViewUtil(activity, container, v -> retries[0]++);
        TextView custom = new TextView(activity);
        // Replaces the default loading view, and the next step checks that the custom view is the
        // one actually added.
        util.setViewForType(SwitchListViewUtil.ViewType.LOADING_VIEW, custom);

        util.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
        assertSame(custom, container.getChildAt(2));
        util.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
        // A new state replaces the previous state view instead of stacking, so the count stays at
        // three.
        assertEquals(3, container.getChildCount());
        assertEquals(View.GONE, web.getVisibility());
        // The retry button is looked up inside the no-network view at index 2.
        container.getChildAt(2).findViewById(R.id.common_switch_retry).performClick();
        assertEquals(1, retries[0]);

        util.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
        // MAIN_VIEW removes the state view, leaving only the two original children.
        assertEquals(2, container.getChildCount());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, hidden.getVisibility());
    }
}
