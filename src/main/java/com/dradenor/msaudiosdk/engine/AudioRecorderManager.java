/*
 * Process-wide recorder front end. startRecording builds a WAV recorder with a fixed encoder
 * format that writes to the given path, and routes each captured chunk through onAudioChunk to a
 * single registered listener. stopRecording finalizes the file of the most recently started
 * recorder. Setting the listener before starting means early chunks reach it.
 */
package com.dradenor.msaudiosdk.engine;

import android.os.CountDownTimer;

import com.dradenor.msaudiosdk.recorder.AudioChunk;
import com.dradenor.msaudiosdk.recorder.AudioFormat;
import com.dradenor.msaudiosdk.recorder.AudioRecorder;
import com.dradenor.msaudiosdk.recorder.AudioRecorderFactory;
import com.dradenor.msaudiosdk.recorder.EncoderOptions;
import com.dradenor.msaudiosdk.recorder.RecorderOptions;

import java.io.File;
import java.io.IOException;

/**
 * AudioRecorderManager
 * 单例录音管理器：封装AudioRecorder，提供开始/停止录音与结果回调。
 */
public class AudioRecorderManager {

    private static volatile AudioRecorderManager instance;
    private AudioRecorder recorder;

    public static AudioRecorderManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecorderManager.class) {
                if (instance == null) {
                    instance = new AudioRecorderManager();
                }
            }
        }
        return instance;
    }

    private EncoderOptions createEncoderOptions() {
        AudioFormat audioFormat = new AudioFormat.AudioFormatBuilder(6, 2, 16, 16000);
        return new EncoderOptions.EncoderOptionsBuilder(audioFormat);
    }

    /**
     * 启动录音，并流式回调音频数据。
     * @param outputFilePath 目标输出路径
     * @param maxDurationMs  最大录制时长（毫秒），当前未使用
     */
    public AudioRecorder startRecording(String outputFilePath, int maxDurationMs) {

        // 使用 AudioRecorderFactory 创建录音器
        File outputFile = new File(outputFilePath);
        // onAudioChunk is the chunk callback, so whichever listener is registered at the moment a
        // chunk arrives receives it.
        RecorderOptions recorderOptions = new RecorderOptions.RecorderOptionsBuilder(createEncoderOptions(), this::onAudioChunk);
        // Each call replaces the stored recorder; stopRecording finalizes only the most recent
        // one.
        recorder = AudioRecorderFactory.createWavRecorder(recorderOptions, outputFile);

        recorder.start();
        return recorder;
    }

    private void onAudioChunk(AudioChunk chunk) {
        // Chunks that arrive while no listener is set are discarded.
        if (this.recordingListener != null) {
            recordingListener.onChunk(chunk);
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Before any start this does nothing; the recorder reference is kept after finalizing.
        if (recorder != null) {
            try {
                if (timer != null) {
                    timer.cancel();
                }
                // An IOException is printed, not passed on to the caller.
                recorder.finalizeFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface RecordingListener {
        void onChunk(AudioChunk chunk);
    }

    private RecordingListener recordingListener = null;
    private CountDownTimer timer;

    /**
     * Single slot: a new listener replaces the old one, and null stops delivery.
     */
    public void setRecordingListener(RecordingListener l) {
        this.recordingListener = l;
    }

}
