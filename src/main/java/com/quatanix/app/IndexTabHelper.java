/*
 * setup builds the three hybrid pages in tab order, installs an adapter that hands the pager those
 * same fragments, wires the tab layout so a selected tab jumps the pager to its position, and
 * finally adds one custom tab per page. Since swiping is off, the tab layout is the only way pages
 * change. getTab and getFragment then look up tabs and pages by the shared index.
 */
package com.quatanix.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.partner.ai.R;
import com.quatanix.app.widgets.IndexTabItemView;
import com.quatanix.app.widgets.IndexTabLayout;
import com.syronix.appfactory.HyLoadingProvider;
import com.syronix.appfactory.common.UrlConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the home screen's three tabs (index, home, me): one hybrid page fragment each in the
 * pager, and a tab with icon and title for each in the tab layout.
 */
public class IndexTabHelper {

    /** Marks the selected tab's title bold and the others normal; override to do more on a change. */
    public static class DefaultTabListener implements TabLayout.OnTabSelectedListener {
        /**
         * Tabs whose custom view is not an IndexTabItemView, or that have none, are left as they
         * are.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() instanceof IndexTabItemView) {
                ((IndexTabItemView) tab.getCustomView()).setBoldTypeface();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() instanceof IndexTabItemView) {
                ((IndexTabItemView) tab.getCustomView()).setNormalTypeface();
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Parallel to the fragment list: entry i gives the icon and title for page i, so both arrays
     * need at least as many entries as setup adds pages, here three.
     */
    private static final int[] ICONS = {R.drawable.index_tab_index, R.drawable.index_tab_home, R.drawable.index_tab_me};
    private static final int[] TITLES = {R.string.index_tab_index, R.string.index_tab_home, R.string.index_tab_me};

    /**
     * Filled by setup in tab order and read by the adapter and getFragment; empty before setup.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;

    public void setup(FragmentActivity activity, final ViewPager2 pager, IndexTabLayout tabLayout, DefaultTabListener listener) {
        this.tabLayout = tabLayout;
        // Index 0 is the index page, 1 home, 2 me, matching ICONS and TITLES.
        fragments.add(HyLoadingProvider.newPage(UrlConstants.indexPageUrl));
        fragments.add(HyLoadingProvider.newPage(UrlConstants.homePageUrl));
        fragments.add(HyLoadingProvider.newPage(UrlConstants.mePageUrl));

        // Pages change only through the tabs, so the tab layout's before-change hook sees each change.
        pager.setUserInputEnabled(false);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // doesn't destroy and recreate a hybrid page.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new FragmentStateAdapter(activity) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the fragment built in setup rather than a new one, so the pager and
                // getFragment refer to the same objects.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        tabLayout.addOnTabSelectedListener(listener);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // smoothScroll false jumps straight to the page, so going from tab 0 to tab 2
                // doesn't scroll past page 1.
                pager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tabs are added after both listeners, so when the layout starts empty the first addTab
        // selects tab 0 and both listeners see it: page 0 is shown and its title turns bold.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(new IndexTabItemView(activity, ICONS[i], TITLES[i])));
        }
    }

    /**
     * getTabAt gives null for an index outside the tabs, so out-of-range and before-setup lookups
     * both return null.
     */
    public TabLayout.Tab getTab(int index) {
        return tabLayout == null ? null : tabLayout.getTabAt(index);
    }

    /**
     * An index at or beyond the page count, or any index before setup, gives null.
     */
    public Fragment getFragment(int index) {
        return index < fragments.size() ? fragments.get(index) : null;
    }
}
