/*
 * Exercises the search result's zoomable image view inside a Robolectric activity. One test
 * detaches and reattaches the view and then checks the bitmap behind its drawable. The other zooms
 * in through onScale, double taps, and reads back the resulting scale.
 */
package com.syronix.appfactory.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The zoomable picture on the search result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchResultTouchImageViewTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aViewAttachedAgainHoldsNoRecycledBitmap() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SearchResultTouchImageView view = new SearchResultTouchImageView(activity);
        // A 40×40 ARGB bitmap gives the view a BitmapDrawable, which the cast in the assertion
        // relies on.
        view.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        root.addView(view);

        // Removing and adding the view runs its detach and attach callbacks; the check passes with
        // no drawable or with one whose bitmap is not recycled.
        root.removeView(view);
        root.addView(view);

        Drawable shown = view.getDrawable();
        assertTrue(shown == null || !((BitmapDrawable) shown).getBitmap().isRecycled());
    }

    @Test
    public void doubleTapWhileZoomedInFitsThePictureToTheViewWhenNoCenterRegionIsSet() {
        SearchResultTouchImageView view = new SearchResultTouchImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // The layout gives the view its 100×200 size, which the fit scale is worked out from.
        view.layout(0, 0, 100, 200);
        view.setDoubleClickDisable(true); // true turns double tap on
        // Scales by 2 about (0,0), so the double tap below starts from a zoomed-in state.
        view.onScale(null, null, null, new PointF(0, 0), 2f);

        long now = SystemClock.uptimeMillis();
        view.onDoubleTap(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));

        // 100×200 view, 50×50 picture: the taller side fits, 200 / 50 = 4
        assertEquals(4f, view.getCurrentScale(), 0.001f);
    }
}
