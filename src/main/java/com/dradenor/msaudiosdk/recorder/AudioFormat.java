/*
 * Describes a capture format using Android AudioRecord constants: source, sample rate, channel
 * mask and encoding, with bits per sample derived from the encoding. AudioRecordHolder uses these
 * values to create the recorder, and WavHeaderBuilder uses them to fill the WAV header.
 */
package com.dradenor.msaudiosdk.recorder;

public interface AudioFormat {
    // 获取声道配置
    int getChannelConfig();
    // 获取音频源
    int getAudioSource();
    // 获取采样率
    int getSampleRate();
    // 获取编码格式
    int getEncoding();
    // 获取每个采样样本的位数
    byte getBitsPerSample();

    /**
     * Holds the four values given to its constructor unchanged and checks none of them. The
     * constructor takes source, encoding, channel config and rate, in that order.
     */
    class AudioFormatBuilder implements AudioFormat {
        private final int audioSource;
        private final int encoding;
        private final int channelConfig;
        private final int sampleRate;

        public AudioFormatBuilder(int audioSource, int encoding, int channelConfig, int sampleRate) {
            this.audioSource = audioSource;
            this.encoding = encoding;
            this.channelConfig = channelConfig;
            this.sampleRate = sampleRate;
        }

        @Override
        public int getChannelConfig() {
            return channelConfig;
        }

        @Override
        public int getAudioSource() {
            return this.audioSource;
        }

        @Override
        public int getSampleRate() {
            return this.sampleRate;
        }

        @Override
        public int getEncoding() {
            return this.encoding;
        }

        @Override
        public byte getBitsPerSample() {
            byte bitsPerSample;
            // Only 8-bit PCM maps to 8. 16-bit PCM and every other encoding, float included,
            // report 16, so a header built for ENCODING_PCM_FLOAT states 16 bits.
            switch (encoding) {
                case android.media.AudioFormat.ENCODING_PCM_8BIT:
                    bitsPerSample = 8;
                    break;
                case android.media.AudioFormat.ENCODING_PCM_16BIT:
                    bitsPerSample = 16;
                    break;
                default:
                    bitsPerSample = 16;
                    break;
            }
            return bitsPerSample;
        }
    }
}
