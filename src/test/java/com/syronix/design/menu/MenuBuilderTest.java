/*
 * Builds each menu kind (hint, single, choice, more and common) against one TextView anchor set as
 * the activity's content view. Each test shows the menu and checks the returned view, the showing
 * state and what the shared MenuActionListener records. Listener calls are logged as "item
 * type/position" and "dismiss" strings, so a test can check which entry was tapped and that the
 * close came after it.
 */
package com.syronix.design.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.menu.bean.IconMenuBean;
import com.syronix.design.menu.bean.MenuBean;
import com.syronix.design.menu.bean.MoreMenuBean;
import com.syronix.design.menu.listener.MenuActionListener;
import com.syronix.design.menu.view.CommonMenuView;
import com.syronix.design.menu.view.HintMenuView;
import com.syronix.design.menu.view.MoreMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu builders, set up as the menu test screen sets them up, show their menus and report taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuBuilderTest {

    private Activity activity;
    private View anchor;
    /**
     * Starts empty in each test, because JUnit creates a new instance for every test method.
     */
    private final List<String> events = new ArrayList<>();
    private final MenuActionListener listener = new MenuActionListener() {
        @Override
        public void onItemClick(View view, int type, int position) {
            events.add("item " + type + "/" + position);
        }

        @Override
        public void onDismiss() {
            events.add("dismiss");
        }
    };

    @Before
    public void setUp() {
        // visible() attaches the activity's window, so the anchor has a window to show popups
        // against.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        anchor = new TextView(activity);
        activity.setContentView(anchor);
    }

    /**
     * Makes count entries named entry0 up to entry(count-1), each given its own index i. The
     * boolean argument is true only for the last entry, and a count of 0 gives an empty list.
     */
    private static List<MenuBean> beans(int count) {
        List<MenuBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new MenuBean("entry" + i, i == count - 1, i));
        }
        return list;
    }

    /**
     * One group holding five entries plus a second group with none, so the grouped builders also
     * get an empty group to lay out.
     */
    private static List<MoreMenuBean> groups() {
        MoreMenuBean group = new MoreMenuBean(0, "group");
        group.setMenuBeans(beans(5));
        return Arrays.asList(group, new MoreMenuBean(1, "empty"));
    }

    @Test
    public void eachBuilderShowsItsMenu() {
        IconMenuBean icon = new IconMenuBean();
        icon.setIconResId(R.drawable.nav_icon_share);
        icon.setTitle("share");
        HintMenuBuilder hint = new HintMenuBuilder(activity).setAnchorView(anchor)
                .setItems(Arrays.asList(icon)).setMenuCallback(listener);
        SingleMenuBuilder single = new SingleMenuBuilder(activity).setAnchorView(anchor)
                .setItems(beans(3)).setMenuCallback(listener);
        ChoiceMenuBuilder choice = new ChoiceMenuBuilder(activity).setAnchorView(anchor)
                .setItems(beans(5)).setColumnCount(4).setMenuCallback(listener);
        MoreMenuBuilder more = new MoreMenuBuilder(activity).setColumnCount(4).setAnchorView(anchor)
                .setItems(groups()).setMenuCallback(listener).setTitle("title").setOkButtonText("OK");

        // show() returns the menu's content view, whose concrete type depends on the builder.
        assertTrue(hint.show() instanceof HintMenuView);
        assertTrue(single.show() != null);
        assertTrue(choice.show() != null);
        View moreView = more.show();
        assertTrue(moreView instanceof MoreMenuView);
        // All four menus are open at once, so showing one builder does not close the others.
        for (MenuBuilder<?> builder : new MenuBuilder<?>[]{hint, single, choice, more}) {
            assertTrue(builder.isShowing());
        }
        // The hint row is reached as popup content view, its first child, then that child's first
        // child; its menu_text view holds the icon bean's title.
        TextView hintRow = ((ViewGroup) ((ViewGroup) hint.getPopupWindow().getContentView()).getChildAt(0))
                .getChildAt(0).findViewById(R.id.menu_text);
        assertEquals("share", hintRow.getText().toString());
        assertEquals("title", ((TextView) moreView.findViewById(R.id.uxc_menu_title)).getText().toString());
    }

    @Test
    public void choosingAnEntryReportsItAndCloses() {
        SingleMenuBuilder single = new SingleMenuBuilder(activity).setAnchorView(anchor)
                .setItems(beans(3)).setMenuCallback(listener);
        LinearLayout rows = single.show().findViewById(R.id.uxc_menu_content);
        // Clicking the middle of three rows (index 1) logs type 0 with position 1, then "dismiss",
        // and the popup is closed with no looper idling.
        rows.getChildAt(1).performClick();

        assertEquals(Arrays.asList("item 0/1", "dismiss"), events);
        assertFalse(single.isShowing());
    }

    @Test
    public void commonMenuOkTellsTheButtonAndClosesAfterItsAnimation() {
        boolean[] pressed = new boolean[1];
        // With this style, groups and an OK text, show() gives a CommonMenuView that has a
        // uxc_menu_ok button.
        CommonMenuBuilder common = new CommonMenuBuilder(activity).setStyle(2).setAnchorView(anchor)
                .setItems(groups()).setColumnCount(4).setMenuCallback(listener)
                .setOkButtonText("OK").setButtonCallback(() -> pressed[0] = true);
        CommonMenuView view = (CommonMenuView) common.show();
        view.findViewById(R.id.uxc_menu_ok).performClick();

        // The button callback runs at once, yet the menu is still open right after the click.
        assertTrue(pressed[0]);
        assertTrue(common.isShowing());
        // Closing waits on delayed main-looper work; idling one second ahead runs it, and only
        // then does onDismiss log and the popup close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("dismiss"), events);
        assertFalse(common.isShowing());
    }
}
