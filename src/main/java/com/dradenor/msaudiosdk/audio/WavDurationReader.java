/*
 * Computes a WAV file's playback length in milliseconds from its 44-byte header. It reads the
 * little-endian byte rate at offset 28 and the data size at offset 40, then divides one by the
 * other.
 */
package com.dradenor.msaudiosdk.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WavDurationReader {
    public static long getDuration(File wavFile) throws IOException {
        // 打开 WAV 文件的输入流
        FileInputStream fis = new FileInputStream(wavFile);

        // 读取 WAV 文件头
        byte[] header = new byte[44];
        fis.read(header, 0, 44);

        // 解析文件头中偏移 28 处的字节率和偏移 40 处的数据长度
        int byteRate = (header[28] & 0xff) | ((header[29] & 0xff) << 8) | ((header[30] & 0xff) << 16) | ((header[31] & 0xff) << 24);
        int dataSize = (header[40] & 0xff) | ((header[41] & 0xff) << 8) | ((header[42] & 0xff) << 16) | ((header[43] & 0xff) << 24);

        // 按字节率计算数据长度对应的时长（毫秒）
        long duration = (long) (dataSize * 1000.0 / (byteRate * 1.0));

        // 关闭输入流并返回时长
        fis.close();
        // Example: 176400 data bytes at a byte rate of 88200 give 176400 * 1000 / 88200 = 2000 ms,
        // and the double arithmetic keeps fractions until the final cast.
        return duration;
    }
}
