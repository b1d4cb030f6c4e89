/*
 * Exercises two picture actions on a PageBridge page. PictureShowAction is called directly, and
 * the PhotoShowActivity it starts is built from the captured intent so the shown bitmap can be
 * inspected. bgCaptureWebView is called through the bridge and adds a hidden web view to the
 * activity's content.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syronix.appfactory.R;
import com.syronix.appfactory.common.photo.PhotoShowActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/** Picture actions of the page: the preview of base64 data and the off-screen page capture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureActionsTest {
    private PageBridge page;

    @Before
    public void setUp() {
        page = new PageBridge(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pictureDataIsShownTurnedAndBadDataClosesThePreview() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 20 PNG, wider than tall, makes a quarter turn visible in the shown size.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        new PictureShowAction().onAction(page.activity, new JSONObject().put("imageData", data).put("roteAngle", 90), null);
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        PhotoShowActivity show = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.photo_show_image)).getDrawable()).getBitmap();
        // With roteAngle 90 the shown bitmap is 20 wide and 40 tall, so width and height are
        // swapped.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        // A data URI with no payload has nothing to decode, and the preview screen is already
        // finishing once it is set up.
        new PictureShowAction().onAction(page.activity, new JSONObject().put("imageData", "data:,"), null);
        intent = shadowOf(page.activity).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void hiddenPageRepliesOnItsFirstStatusAndIsRemoved() throws Exception {
        ViewGroup content = page.activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        page.call("bgCaptureWebView", "{\"url\":\"https://h5.example/card\"}");
        // The hidden view is the child appended after the ones present before the call.
        CacheHybridWebView hidden = (CacheHybridWebView) content.getChildAt(before);
        assertEquals("https://h5.example/card", shadowOf(hidden.getWebView()).getLastLoadedUrl());

        // Reporting page status 3 from the hidden page's own bridge is what makes the capture
        // reply. No other status is sent before it.
        PageBridge.bridge(hidden).pageStatus(3, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.awaitReply().getInt("status"));
        // After the reply, the hidden view has been taken out of the content view.
        assertNull(hidden.getParent());
    }
}
