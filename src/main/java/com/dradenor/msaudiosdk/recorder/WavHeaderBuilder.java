package com.dradenor.msaudiosdk.recorder;

import androidx.annotation.NonNull;

/**
 * WAV文件头构建器
 * 用于生成WAV格式文件的头部信息
 */
final class WavHeaderBuilder {

    /**
     * Produces the 44-byte PCM WAV header, with every multi-byte field little-endian.
     */
    private final EncoderOptions source;
    private final long dataLength;

    /**
     * 构造函数
     * @param source 编码器选项
     * @param dataLength 文件总长度（含44字节的wav头）
     */
    WavHeaderBuilder(@NonNull EncoderOptions source,
        long dataLength) {
        this.source = source;
        // Total file length on disk. A length below 44 gives negative sizes.
        this.dataLength = dataLength;
    }

    /**
     * 构建WAV文件头
     * @return 包含WAV头信息的字节数组
     */
    public byte[] buildHeader() {
        //采样率
        long sampleRate = source.getConfig().getSampleRate();
        //声道数 跟输入源有关
        int channels = source.getConfig().getChannelConfig() == android.media.AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        //bitPerSample 存储位数
        byte bitsPerSample = source.getConfig().getBitsPerSample();
        //每秒的数据字节数
        long byteRate = bitsPerSample * sampleRate * channels / (long) 8;
        // 音频数据大小 = 文件长度 - 44字节的wav头
        long dataChunkSize = dataLength - 44L;
        // riff Chunk大小 = 音频数据大小 + 36(头中RIFF标识和大小字段之后的部分)
        long chunkSize = dataChunkSize + 36L;

        // Example for 16 kHz mono 16-bit with 32044 bytes on disk: byteRate is 16 × 16000 × 1 / 8
        // = 32000, data is 32044 − 44 = 32000, and the RIFF size is 32000 + 36 = 32036. Any
        // channel config other than CHANNEL_IN_MONO counts as 2 channels.
        return buildWavHeader(dataChunkSize, chunkSize, sampleRate, channels, byteRate, bitsPerSample);
    }

    /**
     * 构建WAV文件头部的二进制数据
     * 遵循WAV文件格式规范，包含RIFF头、格式块和数据块信息
     * @param pcmAudioByteCount 纯音频数据的总字节数，用于标识data chunk的大小
     * @param wavFileSize RIFF chunk的大小
     * @param longSampleRate 音频文件的采样率，单位为Hz(如44100)
     * @param channels 音频声道数（1=单声道，2=立体声）
     * @param byteRate 音频数据的传输速率，单位为bytes/sec，计算公式：采样率*声道数*每次采样得到的样本位数/8
     * @param bit 每个样本的位数
     * @return 返回包含WAV文件头部信息的字节数组，长度为44字节
     */
    private byte[] buildWavHeader(long pcmAudioByteCount, long wavFileSize,
        long longSampleRate, int channels, long byteRate, byte bit
    ) {
        byte[] header = new byte[44]; // 创建44字节的WAV头部数组
        header[0] = 'R'; // RIFF标识符的第一个字符
        header[1] = 'I'; // RIFF标识符的第二个字符
        header[2] = 'F'; // RIFF标识符的第三个字符
        header[3] = 'F'; // RIFF标识符的第四个字符
        // Only the low 32 bits are written, so larger sizes wrap.
        header[4] = (byte) (wavFileSize & 0xff); // 文件总大小的最低字节
        header[5] = (byte) ((wavFileSize >> 8) & 0xff); // 文件总大小的次低字节
        header[6] = (byte) ((wavFileSize >> 16) & 0xff); // 文件总大小的次高字节
        header[7] = (byte) ((wavFileSize >> 24) & 0xff); // 文件总大小的最高字节
        header[8] = 'W'; // WAVE标识的第一个字符
        header[9] = 'A'; // WAVE标识的第二个字符
        header[10] = 'V'; // WAVE标识的第三个字符
        header[11] = 'E'; // WAVE标识的第四个字符
        header[12] = 'f'; // fmt chunk标识的第一个字符
        header[13] = 'm'; // fmt chunk标识的第二个字符
        header[14] = 't'; // fmt chunk标识的第三个字符
        header[15] = ' '; // fmt chunk标识的第四个字符
        header[16] = 16; // fmt chunk数据长度的最低字节
        header[17] = 0; // fmt chunk数据长度的次低字节
        header[18] = 0; // fmt chunk数据长度的次高字节
        header[19] = 0; // fmt chunk数据长度的最高字节
        header[20] = 1; // 音频格式代码（1表示PCM）
        header[21] = 0; // 音频格式代码的高字节
        header[22] = (byte) channels; // 声道数
        header[23] = 0; // 声道数的高字节
        header[24] = (byte) (longSampleRate & 0xff); // 采样率的最低字节
        header[25] = (byte) ((longSampleRate >> 8) & 0xff); // 采样率的次低字节
        header[26] = (byte) ((longSampleRate >> 16) & 0xff); // 采样率的次高字节
        header[27] = (byte) ((longSampleRate >> 24) & 0xff); // 采样率的最高字节
        header[28] = (byte) (byteRate & 0xff); // 数据率的最低字节
        header[29] = (byte) ((byteRate >> 8) & 0xff); // 数据率的次低字节
        header[30] = (byte) ((byteRate >> 16) & 0xff); // 数据率的次高字节
        header[31] = (byte) ((byteRate >> 24) & 0xff); // 数据率的最高字节
        // For example, stereo 16-bit gives 2 × 16 / 8 = 4 bytes per frame, and 8-bit mono gives 1.
        header[32] = (byte) (channels * (bit / 8)); // 块对齐大小（声道数 * 每个样本字节数）
        header[33] = 0; // 块对齐大小的高字节
        header[34] = bit; // 每个样本的位数
        header[35] = 0; // 每个样本位数的高字节
        header[36] = 'd'; // data chunk标识的第一个字符
        header[37] = 'a'; // data chunk标识的第二个字符
        header[38] = 't'; // data chunk标识的第三个字符
        header[39] = 'a'; // data chunk标识的第四个字符
        header[40] = (byte) (pcmAudioByteCount & 0xff); // PCM数据大小的最低字节
        header[41] = (byte) ((pcmAudioByteCount >> 8) & 0xff); // PCM数据大小的次低字节
        header[42] = (byte) ((pcmAudioByteCount >> 16) & 0xff); // PCM数据大小的次高字节
        header[43] = (byte) ((pcmAudioByteCount >> 24) & 0xff); // PCM数据大小的最高字节
        return header; // 返回构建好的WAV头部字节数组
    }
}
