/*
 * Runs the WAV-to-MP3 converter under Robolectric with a plain Application, first on a generated
 * tone and then on a few junk bytes. The first test walks the MP3 header by header with
 * ExoPlayer's MPEG audio parser. That way the file must hold nothing but whole frames, each 16 kHz
 * mono, with a sample total close to one second. The second test only checks that no output file
 * is left behind.
 */
package dev.jalteza.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradenor.msaudiosdk.ToneWav;
import com.google.android.exoplayer2.audio.MpegAudioUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** A recorded WAV becomes an MP3 that is a stream of MPEG audio frames of the same length. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WavToMp3ConverterTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so both tests can use the
     * names take.wav and take.mp3 without clashing.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void wavBecomesMpegFrameStream() throws Exception {
        Mp3ConverterConfig config = new Mp3ConverterConfig();
        config.setInputFile(ToneWav.wav(dir.newFile("take.wav"), ToneWav.SAMPLE_RATE).getPath());
        config.setOutputFile(new File(dir.getRoot(), "take.mp3").getPath());
        // The output is read as soon as convert returns, so convert must have finished writing the
        // file by then.
        WavToMp3Converter.convert(config);

        byte[] mp3 = Files.readAllBytes(new File(config.getOutputFile()).toPath());
        MpegAudioUtil.Header header = new MpegAudioUtil.Header();
        int pos = 0;
        long samples = 0;
        while (pos < mp3.length) { // every frame's header tells where the next one starts
            // setForHeaderData returns false when the four bytes at pos, read big-endian, are not
            // a valid MPEG audio header, as with a frame that starts at the wrong offset. When
            // fewer than four bytes are left, ByteBuffer.wrap throws instead.
            assertTrue("no frame at " + pos, header.setForHeaderData(ByteBuffer.wrap(mp3, pos, 4).getInt()));
            assertEquals(16000, header.sampleRate);
            assertEquals(1, header.channels);
            samples += header.samplesPerFrame;
            pos += header.frameSize;
        }
        // A last frame cut short would carry pos past the end of the file, so this requires the
        // frames to end exactly where the file ends.
        assertEquals(mp3.length, pos);
        // the encoder's delay and padding frames aside, the frames hold the second of audio
        assertTrue(samples >= 16000 && samples < 16000 + 4 * 576);
        // getProgress is static, so it reads state the converter keeps across calls; after a
        // finished conversion it must read 100.
        assertEquals(100, WavToMp3Converter.getProgress());
    }

    @Test
    public void inputThatIsNoWavLeavesNoMp3() throws Exception {
        File notWav = dir.newFile("take.wav");
        // Thirteen bytes, fewer than the 44 of a canonical WAV header, written over the empty file
        // that newFile made.
        Files.write(notWav.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13});
        Mp3ConverterConfig config = new Mp3ConverterConfig();
        config.setInputFile(notWav.getPath());
        config.setOutputFile(new File(dir.getRoot(), "take.mp3").getPath());
        // The test passes only if convert returns without throwing, so bad input must be handled
        // inside it, and the output file must either never be created or be removed.
        WavToMp3Converter.convert(config);
        assertFalse(new File(config.getOutputFile()).exists());
    }
}
