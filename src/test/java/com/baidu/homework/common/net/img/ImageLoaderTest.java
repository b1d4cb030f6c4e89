/*
 * Checks which scale type ImageLoader leaves on a view after a load fails and after one succeeds.
 * The same view first gets a path that does not exist, then a real PNG. After each load the test
 * drives the main looper until a callback reports. Both callbacks only bump one counter, so they
 * show that a load ended, not which way.
 */
package com.baidu.homework.common.net.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Pictures loaded through Glide into an ImageView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Count of callbacks from every load so far; load compares it with its value from before the
     * call.
     */
    private int outcomes;

    @After
    public void tearDown() {
        // Drops Glide's singleton so the next test starts with a fresh instance and nothing
        // cached.
        Glide.tearDown();
    }

    /** Loads the file into the view and waits for the callback. */
    private void load(ImageView view, File file) throws InterruptedException {
        int before = outcomes;
        // Only the first of the three scale types is CENTER, so a view that shows CENTER after the
        // failed load took it from the error case.
        ImageLoader.create()
                .setUrl(file.getAbsolutePath())
                .setErrorResId(android.R.drawable.ic_delete)
                .setScaleTypes(ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP)
                .setCallback(new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Drawable bitmapDrawable, ImageView imageView) {
                        outcomes++;
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView) {
                        outcomes++;
                    }
                })
                .into(view);
        // Glide decodes on its own threads and posts results to the main looper. Each round sleeps
        // so those threads can work, then idles the looper to run what they posted. 500 rounds of
        // 10 ms give about 5 s before the assertion fails.
        for (int i = 0; i < 500 && outcomes == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the load ended", outcomes > before);
    }

    @Test
    public void aFailedLoadKeepsTheErrorScaleTypeAndALoadedPictureGetsTheSuccessOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // A fixed 100 by 100 size gives Glide a target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // This file is never written, so the load must end in onLoadFailed.
        load(view, new File(activity.getCacheDir(), "missing.png"));
        assertEquals(ImageView.ScaleType.CENTER, view.getScaleType());

        load(view, picture);
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
    }
}
