/*
 * Reads a RIFF/WAVE file chunk by chunk, takes channel count, sample rate and bit depth from the
 * "fmt " chunk, then feeds the "data" chunk through a LameEncoder one PCM buffer at a time and
 * writes each encoded block straight to the output. After each block the percentage done is stored
 * in a static volatile field and passed to a single static listener, which setListener replaces
 * and destroy clears. Because every field is static, conversions running at the same time share
 * one progress value and one listener.
 */
package dev.jalteza.converter;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes a PCM WAV file to MP3 with LAME (jump3r, its Java port); a file that can't be read or
 * isn't 8/16-bit PCM WAV leaves no output.
 */
public class WavToMp3Converter {

    /**
     * Only one listener for the whole class; null means progress updates are dropped.
     */
    private static OnProgressListener listener;
    /**
     * Volatile so a thread polling getProgress sees the value the converting thread last wrote.
     */
    private static volatile long progress;

    public interface OnProgressListener {
        void onProgress(long progress);
    }

    public static void onProgress(long progress) {
        if (getListener() != null) {
            getListener().onProgress(progress);
        }
    }

    public static OnProgressListener getListener() {
        return listener;
    }

    public static void setListener(OnProgressListener listener) {
        WavToMp3Converter.listener = listener;
    }

    public static void destroy() {
        listener = null;
    }

    /**
     * 转换成MP3
     */
    public static void convert(Mp3ConverterConfig params) {
        // Reset before opening the files so a new conversion starts reporting from 0.
        progress = 0;
        try (RandomAccessFile wav = new RandomAccessFile(params.getInputFile(), "r");
             OutputStream mp3 = new FileOutputStream(params.getOutputFile())) {
            // RIFF header, then chunks: "fmt " gives the format, "data" the samples.
            byte[] head = new byte[12];
            wav.readFully(head);
            // Checks "RIFF" at bytes 0-3 and "WAVE" at bytes 8-11; the RIFF size at bytes 4-7 is
            // never used.
            if (!new String(head, 0, 4, "US-ASCII").equals("RIFF") || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                throw new IOException("not a WAV file");
            }
            ByteBuffer fmt = null;
            long dataSize = 0;
            // A chunk header needs 8 bytes, so a shorter tail ends the scan.
            while (wav.getFilePointer() + 8 <= wav.length()) {
                byte[] chunk = new byte[8];
                wav.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                // Masking makes the 32-bit size unsigned, so 0xFFFFFFFF becomes 4294967295 rather
                // than -1.
                long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("fmt ")) {
                    byte[] body = new byte[(int) size];
                    wav.readFully(body);
                    fmt = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                } else if (id.equals("data")) {
                    // Clamped to the bytes actually left, so a header claiming 1,000,000 bytes
                    // with 600,000 remaining gives 600,000.
                    dataSize = Math.min(size, wav.length() - wav.getFilePointer());
                    break;
                } else {
                    // Chunks are padded to an even length, so a chunk of size 7 skips 8 bytes.
                    wav.seek(wav.getFilePointer() + size + (size & 1));
                }
            }
            // Format tag 1 at offset 0 is PCM; bits per sample sit at offset 14, channels at 2 and
            // sample rate at 4.
            if (fmt == null || fmt.getShort(0) != 1 || (fmt.getShort(14) != 8 && fmt.getShort(14) != 16)) {
                throw new IOException("not a PCM WAV file");
            }
            int channels = fmt.getShort(2);
            int sampleRate = fmt.getInt(4);
            int bits = fmt.getShort(14);
            // Samples are signed only above 8 bits and always little-endian, matching how WAV
            // stores 8-bit and 16-bit PCM.
            LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(sampleRate, bits, channels, bits > 8, false),
                    LameEncoder.BITRATE_AUTO, channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                    LameEncoder.QUALITY_MIDDLE, false);
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] out = new byte[encoder.getMP3BufferSize()];
            long done = 0;
            while (done < dataSize) {
                // Never reads past the data chunk, so chunks after it are not encoded.
                int n = wav.read(pcm, 0, (int) Math.min(pcm.length, dataSize - done));
                if (n <= 0) {
                    break;
                }
                done += n;
                mp3.write(out, 0, encoder.encodeBuffer(pcm, 0, n, out));
                // For example 300,000 bytes done of 600,000 gives 50.
                progress = done * 100 / dataSize;
                onProgress(progress);
            }
            // Flushes the frames LAME still holds after the last buffer.
            mp3.write(out, 0, encoder.encodeFinish(out));
            encoder.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes the partial MP3 so a failed conversion leaves no output file.
            new java.io.File(params.getOutputFile()).delete();
        }
    }

    /**
     * 获取当前转换进度
     * 
     * @return 转换进度
     */
    public static long getProgress() {
        return progress;
    }

    /**
     * 获取LAME版本信息号
     * 
     * @return 信息
     */
    public static String getVersion() {
        // Builds a throwaway encoder only to ask it for its version string.
        return new LameEncoder().getEncoderVersion();
    }

}
