/*
 * Checks two badge behaviours with native graphics mode, so real pixels are drawn. A badge
 * switched from text to a number must draw the same pixels as a badge created as a number.
 * Attaching a number badge to a view that fills its parent must leave fill-parent sizes on the
 * parent's first child.
 */
package com.syronix.design.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A badge draws only its current shape and keeps its target's layout sizes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgeTextViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measures with an unspecified spec, lays out at the measured size, and draws into a fixed
     * 100×100 bitmap, so two badges can be compared pixel by pixel with sameAs.
     */
    private static Bitmap drawn(BadgeTextView badge) {
        badge.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        badge.layout(0, 0, badge.getMeasuredWidth(), badge.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void textBadgeTurnedIntoNumberDrawsLikeAFreshNumberBadge() {
        BadgeTextView changed = new BadgeTextView(activity);
        changed.showText("New");
        // Drawing once in text mode lets any state kept from that draw carry into the later number
        // draw.
        drawn(changed);
        changed.showNumber(35);
        BadgeTextView fresh = new BadgeTextView(activity);
        fresh.showNumber(35);

        assertTrue(drawn(changed).sameAs(drawn(fresh)));
    }

    @Test
    public void badgeOnATargetThatFillsItsParentKeepsItFilling() {
        LinearLayout parent = new LinearLayout(activity);
        View target = new View(activity);
        parent.addView(target, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After attachTo, the test reads the parent's first child as the view now in the target's
        // place and checks its layout sizes.
        BadgeFactory.createNumber(activity).setNumberText(3).attachTo(target);

        ViewGroup.LayoutParams wrapper = parent.getChildAt(0).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, wrapper.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, wrapper.height);
    }
}
