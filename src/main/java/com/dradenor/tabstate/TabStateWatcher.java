/*
 * Finds the first ViewPager2 in the activity's view tree by depth-first search and turns its
 * selection and scroll-state callbacks into one (allowed, index) report. watch sends the present
 * state immediately, then registers a callback that repeats the report on every page selection and
 * every scroll-state change. Only IDLE counts as allowed; dragging and settling both report false.
 */
package com.dradenor.tabstate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Watches the tab pager of an activity and reports (allowed, index): the current tab and whether
 * the pager is at rest, which is when tab-bar motion is allowed.
 */
public class TabStateWatcher {

    public interface Listener {
        void onTabState(boolean allowed, int index);
    }

    private final Activity activity;

    public TabStateWatcher(Activity activity) {
        this.activity = activity;
    }

    /** Reports the present state at once, then every change; does nothing without a ViewPager2. */
    public void watch(final Listener listener) {
        // The search starts at the decor view, so the pager must already be in the window when
        // watch is called; with several pagers the first in child order wins.
        final ViewPager2 pager = findPager(activity.getWindow().getDecorView());
        if (pager == null) {
            return;
        }
        listener.onTabState(pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE, pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A selection can arrive while the pager is still moving, so allowed is read from
                // the pager here; a swipe from tab 0 to 1 reports false while it moves and ends
                // with (true, 1) once the state returns to IDLE.
                listener.onTabState(pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The new state decides allowed while the index comes from the pager, so a
                // scroll-state change alone repeats the current index.
                listener.onTabState(state == ViewPager2.SCROLL_STATE_IDLE, pager.getCurrentItem());
            }
        });
    }

    /**
     * The view itself is checked before its children, so a ViewPager2 nested inside another is
     * never reached; a view that isn't a group ends its branch with null.
     */
    private static ViewPager2 findPager(View view) {
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager2 pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
