// Stand-in for the Azure Speech SDK's SpeechRecognizer; see SpeechConfig. With no speech service to
// send audio to, it recognizes nothing: a continuous session takes the audio pushed to it until the
// app stops it, and a session on a WAV file ends once the file is read; either ends with
// sessionStopped alone (no recognizing, recognized or canceled event, no text). A WAV file that
// can't be read ends the session canceled (Error, RuntimeError), as in the SDK. Events come on the
// recognizer's own thread.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SpeechRecognizer implements AutoCloseable {
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();
    public final EventHandlerImpl<SessionEventArgs> sessionStopped = new EventHandlerImpl<>();

    private final AudioConfig audioConfig;
    private final ExecutorService events = Executors.newSingleThreadExecutor();
    private String sessionId;

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        if (speechConfig == null) {
            throw new NullPointerException("speechConfig");
        }
        this.audioConfig = audioConfig;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        return events.submit(() -> {
            if (sessionId == null) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessionId = id;
                if (audioConfig != null && audioConfig.isFileInput()) {
                    // after the start has completed, as the file's end comes after it
                    events.execute(() -> {
                        if (!audioConfig.readFileInput()) {
                            cancel(id);
                        }
                        stop(id);
                    });
                }
            }
            return null;
        });
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        return events.submit(() -> {
            stop(sessionId);
            return null;
        });
    }

    private void cancel(String id) {
        if (id.equals(sessionId)) {
            canceled.fireEvent(this, new SpeechRecognitionCanceledEventArgs(id, CancellationReason.Error,
                    CancellationErrorCode.RuntimeError, "Runtime error: the audio file can't be opened."));
        }
    }

    private void stop(String id) {
        if (id != null && id.equals(sessionId)) {
            sessionId = null;
            sessionStopped.fireEvent(this, new SessionEventArgs(id));
        }
    }

    @Override
    public void close() {
        events.shutdown();
    }
}
