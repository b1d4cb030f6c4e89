/*
 * Extends the AudioRecord holder with the buffer size and a recording flag that the read loop
 * polls. startRecording starts capture and raises the flag; setRecording(false) from another
 * thread ends the loop.
 */
package com.dradenor.msaudiosdk.recorder;

import android.media.AudioRecord;

import androidx.annotation.NonNull;

/**
 * 编码器选项接口
 * 继承自AudioRecordHolder，提供音频编码的配置选项
 */
public interface EncoderOptions extends AudioRecordHolder {
    // 获取缓冲区大小
    int getBufferSize();
    // 设置录制状态
    void setRecording(boolean recording);
    // 获取录制状态
    boolean isRecording();
    // 开始录制
    AudioRecord startRecording();

    /**
     * 编码器选项构建器类
     * 用于构建具体的编码器选项实例
     */
    class EncoderOptionsBuilder extends AudioRecordHolder.AudioRecordHolderImpl implements EncoderOptions {
        private final int bufferSize2;
        /**
         * Volatile, so a flag cleared by the stopping thread is seen by the thread that runs the
         * read loop.
         */
        private volatile boolean recording;
        /**
         * 构造函数
         * 初始化编码器选项
         * @param audioFormat 音频格式配置
         */
        public EncoderOptionsBuilder(@NonNull AudioFormat audioFormat) {
            super(audioFormat);
            // Copies the minimum buffer size that the super constructor has already computed.
            bufferSize2 = getBufferSize2();
        }

        @Override
        public int getBufferSize() {
            return bufferSize2;
        }

        @Override
        public void setRecording(boolean recording) {
            this.recording = recording;
        }

        @Override
        public boolean isRecording() {
            return recording;
        }

        @Override
        public AudioRecord startRecording() {
            AudioRecord audioRecord = getAudioRecord();
            // The flag is set only after AudioRecord.startRecording returns, so it stays false if
            // that call throws.
            audioRecord.startRecording();
            setRecording(true);
            return audioRecord;
        }
    }
}
