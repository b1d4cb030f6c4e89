/*
 * Defines how a recorded chunk reaches the output stream. The default writer copies the filled
 * part of the buffer unchanged, so the stream receives raw PCM with no header.
 */
package com.dradenor.msaudiosdk.recorder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 音频块写入器接口
 * 定义将音频块写入输出流的方法
 */
public interface AudioChunkWriter {
    // 将音频块写入指定的输出流
    void writeChunk(@NonNull AudioChunk chunk,
                    @NonNull OutputStream outputStream) throws IOException;

    /**
     * 原始PCM数据写入器实现类
     * 提供将原始PCM数据直接写入输出流的实现
     */
    final class RawChunkWriter implements AudioChunkWriter {

        /**
         * 构造函数
         */
        public RawChunkWriter() {
        }

        /**
         * A chunk whose size is 0 writes nothing.
         */
        @Override
        public void writeChunk(@NonNull AudioChunk chunk,
                               @NonNull OutputStream outputStream) throws IOException {
            // Writes only the getSize() bytes actually read into the buffer.
            outputStream.write(chunk.getData(), 0, chunk.getSize());
        }

    }
}
