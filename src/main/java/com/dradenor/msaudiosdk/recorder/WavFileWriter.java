/*
 * Finishes a WAV recording. After the base recorder finalizes the file, the first 44 bytes are
 * overwritten with a header built from the recorder's format and the file's current length. A
 * failed header write, or a file that cannot be opened, surfaces as a RuntimeException.
 */
package com.dradenor.msaudiosdk.recorder;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * WAV格式文件写入器
 * 实现WAV格式音频文件的写入功能
 */
public final class WavFileWriter extends BaseFileRecorder {

    /**
     * 构造函数
     * @param options 录制选项配置
     * @param outputFileName 目标文件
     */
    public WavFileWriter(@NonNull RecorderOptions options,
        @NonNull File outputFileName) {
        super(options, outputFileName);
    }

    @Override
    public void finalizeFile() {
        try {
            // The header must come after super.finalizeFile, because its sizes come from
            // file.length() once writing has finished.
            super.finalizeFile();
            writeWavHeader();
        } catch (IOException e) {
            throw new RuntimeException("Error in applying wav header", e);
        }
    }

    /**
     * 写入WAV头部信息
     * @throws IOException 如果文件操作失败
     */
    private void writeWavHeader() throws IOException {
        RandomAccessFile wavRandomAccessFile = openRandomAccess(file);
        // Writing at offset 0 replaces bytes rather than inserting them, so the file length does
        // not change.
        wavRandomAccessFile.seek(0);
        // For example, a file of 88,244 bytes gets a data size of 88,244 − 44 = 88,200 and a RIFF
        // size of 88,200 + 36 = 88,236.
        wavRandomAccessFile.write(
            new WavHeaderBuilder(options.getRecorder(),
                file.length()).buildHeader()
        );
        wavRandomAccessFile.close();
    }

    /**
     * 打开文件的随机访问
     * @param file 目标文件
     * @return RandomAccessFile 实例
     */
    @NonNull
    private RandomAccessFile openRandomAccess(@NonNull File file) {
        try {
            return new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
