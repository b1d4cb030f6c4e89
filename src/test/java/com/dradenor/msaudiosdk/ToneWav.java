/*
 * Builds a 440 Hz sine at 16000 samples per second as little-endian 16-bit mono PCM. It can also
 * wrap that PCM in a 44-byte WAV header and write it to a given file.
 */
package com.dradenor.msaudiosdk;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** A 440 Hz tone as 16 kHz 16-bit mono PCM, bare or as a WAV file, for the audio tests. */
public final class ToneWav {
    public static final int SAMPLE_RATE = 16000;

    private ToneWav() {
    }

    public static byte[] pcm(int samples) {
        // Two bytes per sample, and amplitude 8000 stays inside the short range. For example,
        // samples = 16000 gives 32000 bytes, one second of sound.
        ByteBuffer b = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE)));
        }
        return b.array();
    }

    public static File wav(File file, int samples) throws IOException {
        byte[] pcm = pcm(samples);
        // The RIFF size is 36 plus the data length, that is the total minus 8. The byte rate is
        // 16000 times 2, and block align is 2.
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes("US-ASCII")).putInt(36 + pcm.length).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt(pcm.length).put(pcm);
        Files.write(file.toPath(), b.array());
        return file;
    }
}
