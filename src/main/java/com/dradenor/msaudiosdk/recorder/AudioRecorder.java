package com.dradenor.msaudiosdk.recorder;

import java.io.IOException;

/**
 * 音频录制器接口
 * 定义音频录制的基本操作
 */
public interface AudioRecorder {
    // 开始录制
    void start();
    // 完成文件写入
    void finalizeFile() throws IOException;
    // 释放录制器资源
    void release();
}
