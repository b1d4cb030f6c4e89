/*
 * Feeds Base64FileSaver two inputs it cannot decode: a string with characters outside the base64
 * alphabet, and a data URI header with no comma or payload. The saver reports through its callback
 * on the main looper, so the test idles the looper between short sleeps until both results arrive.
 */
package com.syronix.page.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Saving base64 reports its outcome to the callback on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class Base64FileSaverTest {

    @Test
    public void inputThatIsNoBase64IsReportedAsError() throws Exception {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png").getPath();
        // Both callbacks append here, so entries appear in the order the callbacks ran.
        List<String> outcomes = new ArrayList<>();
        Base64FileSaver.SaveCallback callback = new Base64FileSaver.SaveCallback() {
            @Override
            public void onResponse(File file) {
                outcomes.add("saved");
            }

            @Override
            public void onError(String error) {
                outcomes.add("error");
            }
        };
        Base64FileSaver.saveBase64ToFile("not base64!", path, callback);
        Base64FileSaver.saveBase64ToFile("data:image/png;base64", path, callback);
        // Waits at most 200 rounds of 10 ms, about two seconds, and stops early once both outcomes
        // have arrived.
        for (int i = 0; i < 200 && outcomes.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("error", "error"), outcomes);
    }
}
