/*
 * Builds the home layout in a bare host activity, wires IndexTabHelper to its pager and tab strip,
 * and checks two things: selecting a tab drives the pager, and a before-change listener that
 * returns true for the third tab leaves the selection where it was. AppContextHolder is
 * initialised before the activity is built. The main looper is idled after setup so that work
 * posted by the pager and the tabs has run before anything is asserted.
 */
package com.quatanix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.partner.ai.R;
import com.quatanix.app.widgets.IndexTabItemView;
import com.quatanix.app.widgets.IndexTabLayout;
import com.syronix.appfactory.HyLoadingProvider;
import com.syronix.export.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's three hybrid tabs switch the pager, and the before-change hook keeps the "me" tab closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndexTabsTest {

    /**
     * Host applies the app theme and inflates the home layout, so the test gets the real pager and
     * tab strip without the rest of the home screen.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is in place when the layout's views
            // are inflated.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_index);
        }
    }

    @Test
    public void tabsSwitchPagesUnlessTheHookConsumesTheTap() {
        // As HybridWebViewSdk.init does at the start.
        AppContextHolder.init(RuntimeEnvironment.getApplication(), false);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.index_home_pager);
        IndexTabLayout tabs = activity.findViewById(R.id.index_home_tab_layout);
        IndexTabHelper helper = new IndexTabHelper();
        helper.setup(activity, pager, tabs, new IndexTabHelper.DefaultTabListener());
        // As IndexActivity does for a visitor who has not logged in.
        tabs.setBeforeChangeListener(tab -> tab == helper.getTab(2));
        ShadowLooper.idleMainLooper();

        assertEquals(3, tabs.getTabCount());
        assertTrue(helper.getFragment(2) instanceof HyLoadingProvider.CanRefresh);
        assertEquals(0, pager.getCurrentItem());

        // Selecting tab 1 moves the pager to page 1. It also makes that tab's custom view bold and
        // shows the home label.
        helper.getTab(1).select();
        assertEquals(1, pager.getCurrentItem());
        IndexTabItemView item = (IndexTabItemView) helper.getTab(1).getCustomView();
        assertEquals(Typeface.BOLD, item.textView.getTypeface().getStyle());
        assertEquals(activity.getString(R.string.index_tab_home), item.textView.getText().toString());

        // The hook consumes this tap, so both the pager and the strip stay at position 1 instead
        // of moving to 2.
        helper.getTab(2).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
