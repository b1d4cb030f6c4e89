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

        @Override
        public void writeChunk(@NonNull AudioChunk chunk,
                               @NonNull OutputStream outputStream) throws IOException {
            // Writes data.length bytes whatever getSize() says, so the output always grows by
            // whole buffers.
            outputStream.write(chunk.getData());
        }

    }
}
