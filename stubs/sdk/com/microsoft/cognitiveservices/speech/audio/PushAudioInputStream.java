// Stand-in for the Azure Speech SDK's audio.PushAudioInputStream; see speech.SpeechConfig. The
// audio written here would be sent to the speech service; as none can be reached, the first write
// only starts the session's connection attempt, and the audio itself is dropped.
package com.microsoft.cognitiveservices.speech.audio;

public final class PushAudioInputStream extends AudioInputStream {
    private Runnable onFirstWrite;
    private boolean written;
    private boolean closed;

    PushAudioInputStream() {
    }

    public void write(byte[] dataBuffer) {
        Runnable start;
        synchronized (this) {
            if (closed || dataBuffer == null || dataBuffer.length == 0 || written) {
                return;
            }
            written = true;
            start = onFirstWrite;
        }
        if (start != null) {
            start.run();
        }
    }

    synchronized void whenWritten(Runnable onAudio) {
        if (written) {
            onAudio.run();
        } else {
            onFirstWrite = onAudio;
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
    }
}
