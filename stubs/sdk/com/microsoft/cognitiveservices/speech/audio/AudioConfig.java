// Stand-in for the Azure Speech SDK's audio.AudioConfig; see speech.SpeechConfig. It names where a
// session's audio comes from (a WAV file or a push stream) or where synthesized audio goes.
package com.microsoft.cognitiveservices.speech.audio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class AudioConfig implements AutoCloseable {
    private final String inputFile;
    private final PushAudioInputStream inputStream;
    private final String outputFile;

    private AudioConfig(String inputFile, PushAudioInputStream inputStream, String outputFile) {
        this.inputFile = inputFile;
        this.inputStream = inputStream;
        this.outputFile = outputFile;
    }

    public static AudioConfig fromWavFileInput(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("'fileName' cannot be null or empty");
        }
        return new AudioConfig(fileName, null, null);
    }

    /**
     * In this stub any stream other than a PushAudioInputStream, a PullAudioInputStream included,
     * throws NullPointerException; the SDK accepts pull streams here as well.
     */
    public static AudioConfig fromStreamInput(AudioInputStream audioStream) {
        if (!(audioStream instanceof PushAudioInputStream)) {
            throw new NullPointerException("audioStream");
        }
        return new AudioConfig(null, (PushAudioInputStream) audioStream, null);
    }

    public static AudioConfig fromWavFileOutput(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("'fileName' cannot be null or empty");
        }
        return new AudioConfig(null, null, fileName);
    }

    /** Stand-in only: whether the session's audio comes from a WAV file. */
    public boolean isFileInput() {
        return inputFile != null;
    }

    /** Stand-in only: reads the WAV file through, as a session sends it; false when it can't be read. */
    public boolean readFileInput() {
        try {
            Files.readAllBytes(new File(inputFile).toPath());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() {
    }
}
