/*
 * Drives a recording. writeTo starts the AudioRecord held by EncoderOptions and then blocks in
 * readLoop. There it reads buffer-sized chunks until the recording flag is cleared, writes each
 * through an AudioChunkWriter, and hands it to an optional ChunkListener through CallbackExecutor.
 * Because writeTo does not return until the flag is cleared, stop2 has to be called from another
 * thread; it clears the flag, then stops and releases the AudioRecord.
 */
package com.dradenor.msaudiosdk.recorder;

import android.media.AudioRecord;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.OutputStream;

public interface RecorderOptions {
    // 获取编码器选项
    EncoderOptions getRecorder();
    // 写入到输出流
    void writeTo(OutputStream outputStream) throws IOException;
    // 停止录制
    void stop2();

    // 音频块监听器接口
    interface ChunkListener {
        // 当音频块被拉取时回调
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    /**
     * 基础录制器抽象类
     * 实现了录制选项的基本功能
     */
    abstract class BaseRecorder implements RecorderOptions {
        final EncoderOptions recorder;
        final ChunkListener callback;
        /**
         * Chunk callbacks are passed to this executor instead of being called directly inside the
         * read loop.
         */
        private final CallbackExecutor chunkHandler = new CallbackExecutor();

        BaseRecorder(@NonNull EncoderOptions recorder,
                     @Nullable ChunkListener callback) {
            this.recorder = recorder;
            this.callback = callback;
        }

        // 包级私有的读取循环方法，供子类重写
        void readLoop(@NonNull AudioRecord audioRecord,
                      int minBufferSize,
                      OutputStream outputStream) throws IOException {
            // 空实现，由子类重写
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            AudioRecord audioRecord = recorder.startRecording();
            readLoop(audioRecord, recorder.getBufferSize(), outputStream);
        }

        @Override
        public void stop2() {
            // Clearing the flag first lets the loop exit after the read in progress. The
            // AudioRecord is then released, so these options cannot record again.
            recorder.setRecording(false);
            recorder.getAudioRecord().stop();
            recorder.getAudioRecord().release();
        }

        @Override
        public EncoderOptions getRecorder() {
            return this.recorder;
        }

        void dispatchChunk(final AudioChunk chunk) {
            chunkHandler.execute(new Runnable() {
                @Override
                public void run() {
                    // callback is not null-checked here, so callers must check it first, as
                    // readLoop does.
                    callback.onAudioChunkPulled(chunk);
                }
            });
        }
    }

    /**
     * 录制选项构建器
     * 继承基础录制器，提供具体的录制实现
     */
    final class RecorderOptionsBuilder extends BaseRecorder {
        private final AudioChunkWriter writer;

        // 构造函数，使用默认的PCM写入器
        public RecorderOptionsBuilder(EncoderOptions recorder, ChunkListener callback) {
            // Defaults to a writer that copies raw PCM bytes with no header.
            this(recorder, callback, new AudioChunkWriter.RawChunkWriter());
        }

        // 构造函数，可自定义音频块写入器
        public RecorderOptionsBuilder(EncoderOptions recorder,
                                      ChunkListener callback,
                                      AudioChunkWriter writer) {
            super(recorder, callback);
            this.writer = writer;
        }

        @Override
        void readLoop(@NonNull AudioRecord audioRecord,
                      int minBufferSize,
                      OutputStream outputStream) throws IOException {
            // One chunk and one buffer of minBufferSize bytes are allocated once and refilled by
            // every read. A listener that needs the bytes after its callback must copy them.
            AudioChunk chunk = new AudioChunk.AudioChunkImpl(new byte[minBufferSize]);
            while (recorder.isRecording()) {
                // The size becomes what read returned. For example, a read of 1764 bytes into a
                // 3528-byte buffer sets size 1764, and only those bytes are written.
                chunk.setSize(audioRecord.read(chunk.getData(), 0, minBufferSize));
                // Negative error codes are skipped. Any other returned size, 0 included, is
                // dispatched and written.
                if (chunk.getSize() >= 0) {
                    //不为空时 才回调到外面
                    if (callback != null) {
                        dispatchChunk(chunk);
                    }
                    //通过写入器写入chunk 默认的RawChunkWriter直接写入原始数据
                    writer.writeChunk(chunk, outputStream);
                }
            }
        }
    }
}
