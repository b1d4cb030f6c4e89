/*
 * Drives AudioTestActivity under Robolectric with a fake microphone. The record button is pressed
 * and released with raw touch events, and the status text is checked afterwards. While the button
 * is held, the status must stay empty. After release, the test pumps the main looper until the
 * session stop message appears. The microphone source is set through a static ShadowAudioRecord
 * method, so the @After hook clears it before the next test.
 */
package com.dradenor.msaudiosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/** The audio SDK test screen: holding the record button streams the microphone to recognition until it is let go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioTestScreenTest {

    @After
    public void clearMicrophone() {
        // Without this, the tone reader set here would keep feeding whichever test builds an
        // AudioRecord next.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void holdingRecordStreamsToRecognitionUntilReleased() throws Exception {
        byte[] tone = ToneWav.pcm(ToneWav.SAMPLE_RATE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The 5 ms sleep paces the reader thread. Every call hands back the same opening
                // bytes of the tone, up to its 32000 bytes, so the stream never runs dry.
                SystemClock.sleep(5);
                int n = Math.min(size, tone.length);
                System.arraycopy(tone, 0, data, offset, n);
                return n;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioTestActivity.class)
                .putExtra("speechSubscriptionKey", "key").putExtra("serviceRegion", "local");
        ActivityController<AudioTestActivity> controller = Robolectric.buildActivity(AudioTestActivity.class, intent).setup();
        AudioTestActivity activity = controller.get();
        View record = activity.findViewById(R.id.button);
        TextView status = activity.findViewById(R.id.status);

        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Half a second of holding lets the recorder thread run before the looper is drained. The
        // empty-status check therefore covers a session that is already live.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(status.getText().toString().isEmpty());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Polls at most 300 times at 10 ms, about 3 s, draining posted main-thread work each
        // round. It stops as soon as any status text shows up.
        for (int i = 0; i < 300 && status.getText().toString().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Session stopped event.\n", status.getText().toString());
    }
}
