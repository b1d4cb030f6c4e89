/*
 * Opens the design library's sample activities with Robolectric and checks what they show and how
 * their widgets react. Titles are read from the CommonTitleBar found by R.id.title_bar. Badges,
 * switches, tags, rounded images and popup menus are found by id and exercised through clicks,
 * synthetic touch events and layout. Screens whose checks need measured sizes or an attached
 * window are made visible first.
 */
package com.syronix.design.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Outline;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.badge.BadgeTextView;
import com.syronix.design.button.SwitchButton;
import com.syronix.design.tag.TagTextView;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.design.widget.RoundRecyclingImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The design library's test screens open under their title bar and show their widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DesignTestScreensTest {

    /**
     * Reads the title text of any CompatTitleActivity through its title bar's text view.
     */
    private static String title(com.syronix.design.base.CompatTitleActivity activity) {
        return ((CommonTitleBar) activity.findViewById(R.id.title_bar)).getTitleTextView().getText().toString();
    }

    @Test
    public void testScreensShowTheirWidgets() {
        TestBadgeActivity badge = Robolectric.buildActivity(TestBadgeActivity.class).setup().get();
        assertEquals("Badge组件", title(badge));
        // Each badge wraps its image in a frame that takes over the image's id.
        FrameLayout container = badge.findViewById(R.id.img1);
        // Child 1 of the frame is read as the badge and child 0 as the image; clicking the image
        // changes the badge's count.
        BadgeTextView number = (BadgeTextView) container.getChildAt(1);
        container.getChildAt(0).performClick();
        // The badge's shown text is read by reflection from its field named text.
        assertEquals("6", ReflectionHelpers.getField(number, "text"));

        TestButtonActivity button = Robolectric.buildActivity(TestButtonActivity.class).setup().get();
        // Expected starting states of the sample button screen: choose_b selected, the first
        // switch on and the second off.
        assertTrue(button.findViewById(R.id.choose_b).isSelected());
        assertTrue(((SwitchButton) button.findViewById(R.id.switchBtn)).isChecked());
        assertFalse(((SwitchButton) button.findViewById(R.id.switchBtn2)).isChecked());

        TestListActivity list = Robolectric.buildActivity(TestListActivity.class).setup().get();
        // Searching inside the list item first returns that item's tag view, even if other items
        // reuse the same inner id.
        TagTextView tag = list.findViewById(R.id.doubleline_list_style1_test2).findViewById(R.id.tag_title_right_first_tv);
        assertEquals("标签", tag.getText().toString());

        // visible() attaches the window, so the image is laid out before its outline is read.
        TestFilletActivity fillet = Robolectric.buildActivity(TestFilletActivity.class).setup().visible().get();
        RoundRecyclingImageView largest = fillet.findViewById(R.id.roundRecyclingImageView4);
        Outline outline = new Outline();
        largest.getOutlineProvider().getOutline(largest, outline);
        // The outline radius must equal the F_Max dimension in pixels.
        assertEquals(fillet.getResources().getDimension(R.dimen.F_Max), outline.getRadius(), 0.01f);
        assertEquals("Fillet", title(fillet));

        TestMenuActivity menu = Robolectric.buildActivity(TestMenuActivity.class).setup().visible().get();
        menu.findViewById(R.id.uxc_single_menu).performClick();
        // The application shadow keeps the most recently shown popup window.
        PopupWindow popup = shadowOf(menu.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.uxc_menu_mask));
    }

    @Test
    public void numberBadgeGrowsWhenTheCountReachesTen() {
        TestBadgeActivity badge = Robolectric.buildActivity(TestBadgeActivity.class).setup().visible().get();
        FrameLayout container = badge.findViewById(R.id.img1);
        BadgeTextView number = (BadgeTextView) container.getChildAt(1);
        // In the first test one click shows 6, so five clicks bring the count to 10.
        for (int i = 0; i < 5; i++) {
            container.getChildAt(0).performClick();
        }
        // Idling the main looper runs the pending layout, so getWidth reflects the new text.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected width is 18 dp plus 8 dp, converted to pixels for this screen's density.
        assertEquals(ScreenUtil.dp2px(badge, 18 + 8), number.getWidth());
    }

    @Test
    public void hintMenuHearsTapsOutsideIt() {
        TestMenuActivity menu = Robolectric.buildActivity(TestMenuActivity.class).setup().visible().get();
        menu.findViewById(R.id.uxc_menu_pop).performClick();
        PopupWindow popup = shadowOf(menu.getApplication()).getLatestPopupWindow();
        View window = popup.getContentView().getRootView();
        // The popup's root view carries the window's layout params, and their flags show whether
        // touches outside the window are reported.
        int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0);
        // An ACTION_OUTSIDE event sent to that root acts as a tap outside the popup, which must
        // dismiss it.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void lastListItemShowsItsTags() {
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class).setup().get();
        TagTextView tag = list.findViewById(R.id.doubleline_list_style2_test1).findViewById(R.id.tag_title_left_first_tv);
        assertEquals("标签", tag.getText().toString());
    }

    @Test
    public void draggingTheSwitchFurtherOnKeepsItOn() {
        TestButtonActivity button = Robolectric.buildActivity(TestButtonActivity.class).setup().visible().get();
        SwitchButton on = button.findViewById(R.id.switchBtn);
        View cursor = on.findViewById(R.id.uxc_cursor);
        // Starting from a switch that is already on, each move goes further right than the one
        // before.
        int[] xs = {100, 110, 120, 130};
        cursor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xs[0], 10, 0));
        for (int i = 1; i < xs.length; i++) {
            cursor.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, xs[i], 10, 0));
        }
        // The release happens at x 130, the same spot as the last move.
        cursor.dispatchTouchEvent(MotionEvent.obtain(0, 4, MotionEvent.ACTION_UP, 130, 10, 0));
        assertTrue(on.isChecked());
    }

    @Test
    public void titleBarBackButtonClosesTheScreen() {
        TestListActivity activity = Robolectric.buildActivity(TestListActivity.class).setup().get();
        CommonTitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertEquals("list item", titleBar.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, titleBar.getLeftButton().getVisibility());

        // Even with the bar gone, performClick on the back button still runs its listener, which
        // must finish the activity.
        activity.setTitleBarVisible(false);
        assertEquals(View.GONE, titleBar.getTitleBarLayout().getVisibility());
        titleBar.getLeftButton().performClick();
        assertTrue(activity.isFinishing());
    }
}
