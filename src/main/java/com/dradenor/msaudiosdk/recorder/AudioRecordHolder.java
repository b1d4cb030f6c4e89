/*
 * Creates one AudioRecord from an AudioFormat at construction and exposes it together with that
 * format. The record is created once per holder and is never recreated.
 */
package com.dradenor.msaudiosdk.recorder;

import android.media.AudioRecord;

import androidx.annotation.NonNull;

/**
 * 音频记录持有者接口
 * 提供对AudioRecord实例和配置的访问
 */
interface AudioRecordHolder {
    @NonNull
    AudioRecord getAudioRecord();

    @NonNull
    AudioFormat getConfig();

    /**
     * AudioRecord持有者实现类
     * 管理AudioRecord实例的创建和配置
     */
    class AudioRecordHolderImpl implements AudioRecordHolder {
        private final AudioFormat config;
        private final AudioRecord audioRecord;
        /**
         * This is the minimum size from AudioBufferSize. It sets the record's internal buffer and,
         * through EncoderOptions, the size of each read. A negative error code from
         * getMinBufferSize reaches the AudioRecord constructor as it is.
         */
        private final int bufferSize;
        /**
         * 构造函数
         * 初始化音频记录配置
         * @param config 音频格式配置
         */
        AudioRecordHolderImpl(@NonNull AudioFormat config) {
            this.config = config;
            //最小缓冲区大小
            this.bufferSize = new AudioBufferSize(config).getMinBufferSize();

            //AudioRecord实例
            this.audioRecord = new AudioRecord(
                config.getAudioSource(),
                config.getSampleRate(),
                config.getChannelConfig(),
                config.getEncoding(),
                bufferSize
            );
        }

        @Override
        public AudioRecord getAudioRecord() {
            return audioRecord;
        }

        @Override
        public AudioFormat getConfig() {
            return this.config;
        }

        // 获取缓冲区大小
        public int getBufferSize2() {
            return bufferSize;
        }
    }
}
