/*
 * Writes a half-second tone WAV to the cache directory and plays it through the AudioPlayerManager
 * singleton. Every listener callback is recorded as a string. The polling loop then waits for a
 * complete entry. The checks fix the order: prepare first, a progress 0 somewhere later, only
 * prepare or progress entries before the end, and finally complete with 500 ms followed by an info
 * whose code and message are both the file path.
 */
package com.dradenor.msaudiosdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dradenor.msaudiosdk.ToneWav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player engine behind playPauseAudio plays a local file with ExoPlayer and reports to its
 * listener what the action hands on to the page: preparing (2), ready as progress (1), complete (5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlaybackTest {

    @Test
    public void playsFileToTheEndReportingEachState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File wav = ToneWav.wav(new File(app.getCacheDir(), "tone.wav"), ToneWav.SAMPLE_RATE / 2);
        // The polling loop reads this list while callbacks add to it, so a copy-on-write list is
        // used.
        List<String> events = new CopyOnWriteArrayList<>();
        AudioPlayerManager player = AudioPlayerManager.getInstance();
        player.setListener(new AudioPlayerManager.PlaybackListener() {
            public void onPrepare() { events.add("prepare"); }
            public void onProgress(int currentMs) { events.add("progress " + currentMs); }
            public void onComplete(int durMs) { events.add("complete " + durMs); }
            public void onError(int reason) { events.add("error " + reason); }
            public void onInfo(String code, String msg) { events.add("info " + code + " " + msg); }
        });
        player.play(app, wav.getAbsolutePath());
        // Each round sleeps 10 ms of real time and advances the paused main looper clock by 100
        // ms, so timed ticks posted there fire. It gives up after 300 rounds.
        for (int i = 0; i < 300 && events.stream().noneMatch(e -> e.startsWith("complete")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // The last two entries must be complete and info, so end is the index of the first of
        // them; with 6 events, end is 4.
        int end = events.size() - 2;
        assertEquals("prepare", events.get(0));
        assertEquals(List.of("complete 500", "info " + wav.getAbsolutePath() + " " + wav.getAbsolutePath()),
                events.subList(end, events.size()));
        assertTrue(events.indexOf("progress 0") > 0); // ready
        // before that only the once-a-second ticks: preparing, or playing (which reports the position)
        assertTrue(events.subList(0, end).stream().allMatch(e -> e.equals("prepare") || e.startsWith("progress ")));
        assertFalse(player.isPlaying());
        // Frees the shared instance's player once all checks are done.
        player.release();
    }
}
