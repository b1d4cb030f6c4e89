package com.syronix.appfactory.activity.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aViewAttachedAgainHoldsNoRecycledBitmap() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SearchResultTouchImageView view = new SearchResultTouchImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        root.addView(view);

        root.removeView(view);
        root.addView(view);

        Drawable shown = view.getDrawable();
        assertTrue(shown == null || !((BitmapDrawable) shown).getBitmap().isRecycled());
    }
}
