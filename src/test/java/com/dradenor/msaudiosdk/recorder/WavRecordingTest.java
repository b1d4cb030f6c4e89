package com.dradenor.msaudiosdk.recorder;

import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** PCM chunks written by the recorder's chunk writer get the 44-byte WAV header that describes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WavRecordingTest {

    private static EncoderOptions options(int channelConfig) {
        return new EncoderOptions.EncoderOptionsBuilder(new com.dradenor.msaudiosdk.recorder.AudioFormat.AudioFormatBuilder(
                MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, channelConfig, 16000));
    }

    @Test
    public void toneChunksGetMatchingHeader() throws Exception {
        ByteBuffer tone = ByteBuffer.allocate(3200).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 1600; i++) {
            tone.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)));
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AudioChunkWriter writer = new AudioChunkWriter.RawChunkWriter();
        writer.writeChunk(new AudioChunk.AudioChunkImpl(tone.array()), pcm);
        writer.writeChunk(new AudioChunk.AudioChunkImpl(tone.array()), pcm);
        assertEquals(6400, pcm.size());

        ByteBuffer h = ByteBuffer.wrap(new WavHeaderBuilder(options(AudioFormat.CHANNEL_IN_MONO), 44 + pcm.size())
                .buildHeader()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, h.capacity());
        assertEquals("RIFF", new String(h.array(), 0, 4, "US-ASCII"));
        assertEquals(6400 + 36, h.getInt(4));
        assertEquals("WAVEfmt ", new String(h.array(), 8, 8, "US-ASCII"));
        assertEquals(1, h.getShort(20));       // PCM
        assertEquals(1, h.getShort(22));       // mono
        assertEquals(16000, h.getInt(24));     // sample rate
        assertEquals(32000, h.getInt(28));     // byte rate
        assertEquals(2, h.getShort(32));       // block align
        assertEquals(16, h.getShort(34));      // bits per sample
        assertEquals("data", new String(h.array(), 36, 4, "US-ASCII"));
        assertEquals(6400, h.getInt(40));
    }

    @Test
    public void stereoDoublesByteRateAndBlockAlign() {
        ByteBuffer h = ByteBuffer.wrap(new WavHeaderBuilder(options(AudioFormat.CHANNEL_IN_STEREO), 44)
                .buildHeader()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, h.getShort(22));
        assertEquals(64000, h.getInt(28));
        assertEquals(4, h.getShort(32));
        assertEquals(0, h.getInt(40));
    }
}
