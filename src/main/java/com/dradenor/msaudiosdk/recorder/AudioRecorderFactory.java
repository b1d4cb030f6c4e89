package com.dradenor.msaudiosdk.recorder;

import java.io.File;

/**
 * 音频录制器工厂类
 * 用于创建音频录制实例
 */
public final class AudioRecorderFactory {

    /**
     * 创建WAV格式音频录制器
     * @param options 录制器配置选项，包含音频格式设置
     * @param targetFile 目标输出文件
     * @return 配置好的WAV格式录制器实例
     */
    public static AudioRecorder createWavRecorder(RecorderOptions options, File targetFile) {
        // The header is built from these options at finalizeFile, so they must describe this
        // recording.
        return new WavFileWriter(options, targetFile);
    }
}
