/*
 * start opens the file, clears any earlier failure and runs the options' writeTo loop on a new
 * thread. finalizeFile and release share stopWriting, which returns at once when no thread is
 * running. Otherwise it stops the loop, joins the thread, closes the stream and rethrows the
 * loop's failure. release only prints that exception.
 */
package com.dradenor.msaudiosdk.recorder;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件录制器基类
 * start runs the options' read loop on its own thread, writing the audio into the file; stopping
 * ends the loop and closes the file, after which a subclass may finish its format.
 */
public abstract class BaseFileRecorder implements AudioRecorder {
    protected final RecorderOptions options;
    protected final File file;
    private OutputStream outputStream;
    private Thread thread;
    /**
     * Written by the worker thread and read in stopWriting only after join, which makes the write
     * visible.
     */
    private IOException failure;

    protected BaseFileRecorder(@NonNull RecorderOptions options, @NonNull File file) {
        this.options = options;
        this.file = file;
    }

    @Override
    public synchronized void start() {
        try {
            outputStream = new FileOutputStream(file);
        } catch (IOException e) {
            // An unopenable file throws unchecked before any thread exists, so a following stop
            // does nothing.
            throw new RuntimeException("Can't open " + file, e);
        }
        // Cleared so a failure from an earlier recording isn't reported for this one.
        failure = null;
        thread = new Thread(this::writeAudio, "audio-recorder");
        thread.start();
    }

    private void writeAudio() {
        // A failure, e.g. a microphone that can't start, ends the loop and is reported at stop.
        try {
            options.writeTo(outputStream);
        } catch (IOException e) {
            failure = e;
        } catch (RuntimeException e) {
            // Runtime errors are wrapped, so stop throws only IOException.
            failure = new IOException(e);
        }
    }

    /**
     * Stops the recording and closes the file; once stopped, later calls only repeat the
     * subclass's finishing.
     */
    @Override
    public void finalizeFile() throws IOException {
        stopWriting();
    }

    /**
     * Stops the recording and closes the file without finishing its format.
     */
    @Override
    public void release() {
        try {
            stopWriting();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void stopWriting() throws IOException {
        if (thread == null) {
            return;
        }
        // The loop leaves after its current read once the flag is cleared; the file is closed only
        // after its last write.
        options.stop2();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // The interrupt status is restored for the caller, and the stream is still closed.
            Thread.currentThread().interrupt();
        }
        thread = null;
        // Closed after the join so the last chunk is in the file; if closing throws, that error is
        // thrown in place of any loop failure.
        outputStream.close();
        if (failure != null) {
            throw failure;
        }
    }
}
