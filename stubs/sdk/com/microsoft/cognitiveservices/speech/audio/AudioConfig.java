// Stand-in for the Azure Speech SDK's audio.AudioConfig; see speech.SpeechConfig. It names where a
// session's audio comes from (a WAV file or a push stream) or where synthesized audio goes.
package com.microsoft.cognitiveservices.speech.audio;

import java.io.File;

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

    /**
     * Stand-in only: runs onAudio once the session has audio to send, at once for a WAV file that
     * can be read, on the first write for a push stream. Returns false when the WAV file can't be
     * read.
     */
    public boolean whenAudioArrives(Runnable onAudio) {
        if (inputStream != null) {
            inputStream.whenWritten(onAudio);
            return true;
        }
        if (inputFile != null && new File(inputFile).canRead()) {
            onAudio.run();
            return true;
        }
        return false;
    }

    @Override
    public void close() {
    }
}
