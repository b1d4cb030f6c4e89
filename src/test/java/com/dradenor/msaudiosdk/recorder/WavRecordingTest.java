/*
 * Feeds known PCM through a fake ShadowAudioRecord source to the AudioRecorderManager singleton,
 * then inspects the WAV file written on stop. Each source counts down a latch once its tone is
 * used up. After that it keeps returning an error code with a short sleep. This lets the test know
 * all audio was offered before it calls stopRecording. The first test checks every header field
 * and the samples. The second uses 100-byte reads and a dead-object error to show that only bytes
 * actually read reach the file.
 */
package com.dradenor.msaudiosdk.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import com.dradenor.msaudiosdk.ToneWav;
import com.dradenor.msaudiosdk.engine.AudioRecorderManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The recorder reads the microphone into a WAV file through WavFileWriter, chunk by chunk, until stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WavRecordingTest {

    @After
    public void clearMicrophone() {
        // The source is static, so it would otherwise outlive this test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingWritesWavOfTheFedTone() throws Exception {
        byte[] tone = ToneWav.pcm(ToneWav.SAMPLE_RATE); // one second
        CountDownLatch allRead = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int pos;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (pos == tone.length) { // nothing more from the microphone until the recorder stops
                    // Counting down a latch already at zero does nothing, so repeated calls are
                    // harmless. The 2 ms sleep keeps the reader from spinning.
                    allRead.countDown();
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException ignored) {
                    }
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                // Copies at most one buffer's worth and advances pos, so the final read may be
                // short.
                int n = Math.min(size, tone.length - pos);
                System.arraycopy(tone, pos, data, offset, n);
                pos += n;
                return n;
            }
        });
        List<Double> levels = new ArrayList<>();
        AudioRecorderManager manager = AudioRecorderManager.getInstance();
        // Decibel values are collected only to prove the listener is called per chunk.
        manager.setRecordingListener(chunk -> levels.add(chunk.getDecibels()));
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.wav");

        manager.startRecording(wav.getPath(), 60000);
        assertTrue(allRead.await(5, TimeUnit.SECONDS));
        manager.stopRecording();
        // Idling runs the callbacks posted to the main thread, which the levels check at the end
        // needs.
        shadowOf(Looper.getMainLooper()).idle();

        byte[] file = Files.readAllBytes(wav.toPath());
        assertEquals(tone.length, file.length); // the header takes the place of the first 44 bytes read
        ByteBuffer h = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(file, 0, 4, "US-ASCII"));
        // The RIFF size leaves out the 8 bytes of the tag and size field; a 32000-byte file gives
        // 31992.
        assertEquals(file.length - 8, h.getInt(4));
        assertEquals("WAVEfmt ", new String(file, 8, 8, "US-ASCII"));
        assertEquals(1, h.getShort(20));       // PCM
        assertEquals(1, h.getShort(22));       // mono
        assertEquals(16000, h.getInt(24));     // sample rate
        assertEquals(32000, h.getInt(28));     // byte rate
        assertEquals(2, h.getShort(32));       // block align
        assertEquals(16, h.getShort(34));      // bits per sample
        assertEquals("data", new String(file, 36, 4, "US-ASCII"));
        // The data size is everything after the 44-byte header, 32000 - 44 = 31956 here.
        assertEquals(file.length - 44, h.getInt(40));
        // The header overwrote the first 44 tone bytes, so only tone bytes from 44 on are compared
        // with the file's data.
        assertArrayEquals(Arrays.copyOfRange(tone, 44, tone.length), Arrays.copyOfRange(file, 44, file.length));
        assertFalse(levels.isEmpty()); // chunks reach the listener on the main thread
    }

    @Test
    public void shortReadsAndReadErrorsAddOnlyTheSamplesRead() throws Exception {
        // A quarter second of tone, 4000 samples, is 8000 bytes.
        byte[] tone = ToneWav.pcm(ToneWav.SAMPLE_RATE / 4);
        CountDownLatch allRead = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int pos;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Buffers are larger than 100 bytes, so each read returns 100 bytes, and the
                // 8000-byte tone takes 80 reads.
                int n = Math.min(Math.min(size, 100), tone.length - pos); // less than the buffer holds
                if (n == 0) { // then the microphone is gone until the recorder stops
                    allRead.countDown();
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException ignored) {
                    }
                    return AudioRecord.ERROR_DEAD_OBJECT;
                }
                System.arraycopy(tone, pos, data, offset, n);
                pos += n;
                return n;
            }
        });
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "short.wav");

        AudioRecorderManager.getInstance().startRecording(wav.getPath(), 60000);
        assertTrue(allRead.await(5, TimeUnit.SECONDS));
        AudioRecorderManager.getInstance().stopRecording();
        shadowOf(Looper.getMainLooper()).idle();

        byte[] file = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(file, 0, 4, "US-ASCII"));
        // Array lengths must match for this to pass. So the file holds exactly the tone's length,
        // with nothing added for the error codes or the short reads.
        assertArrayEquals(Arrays.copyOfRange(tone, 44, tone.length), Arrays.copyOfRange(file, 44, file.length));
    }
}
