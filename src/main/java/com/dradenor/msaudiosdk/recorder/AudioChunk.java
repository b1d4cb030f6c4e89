/*
 * Wraps one buffer of recorded PCM bytes together with the count of bytes the last read filled,
 * and estimates the chunk's loudness. In the recorder's read loop, one chunk and its buffer are
 * refilled by every read.
 */
package com.dradenor.msaudiosdk.recorder;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioChunk {
    // 获取数据
    byte[] getData();
    // 获取大小
    int getSize();
    // 设置大小
    void setSize(int size);
    /**
     * 获取音频块的振幅，单位为分贝(dB)
     */
    public double getDecibels();

    final class AudioChunkImpl implements AudioChunk {
        private int size;
        private final byte[] data;

        AudioChunkImpl(@NonNull byte[] data) {
            this.data = data;
        }

        /**
         * 获取音频块的振幅，单位为分贝(dB)
         */
        public double getDecibels() {
            // toShortArray converts the whole buffer, regardless of getSize().
            short[] shorts = toShortArray();
            short max = 0;
            for (short aShort : shorts) {
                // Only non-negative samples can raise max, so a chunk of only negative or zero
                // samples keeps max at 0.
                if (aShort >= max) {
                    max = aShort;
                }
            }
            // For example, max 6000 gives 20 * log10(6000 / 0.6) = 20 * 4 = 80. With max 0,
            // log10(0) is negative infinity, which the int cast turns into Integer.MIN_VALUE.
            return (int) (Math.log10(max / 0.6) * 20);
        }

        @NonNull
        @Override
        public byte[] getData() {
            return data;
        }

        public short[] toShortArray() {
            //小端字节序排列
            short[] shorts = new short[data.length / 2];
            // Samples are read as 16-bit little-endian pairs; with an odd byte count, length / 2
            // drops the last byte.
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
            return shorts;
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public void setSize(int size) {
            this.size = size;
        }
    }
}
