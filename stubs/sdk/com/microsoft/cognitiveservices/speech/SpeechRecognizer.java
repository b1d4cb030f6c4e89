// Stand-in for the Azure Speech SDK's SpeechRecognizer; see SpeechConfig. A continuous session
// starts at once; when its audio arrives it tries to reach the speech-to-text service of the
// config's region, finds none, and ends as the SDK ends an offline session: a canceled event
// (Error, ConnectionFailure) and then sessionStopped. Events come on the recognizer's own thread.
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

    private final SpeechConfig config;
    private final AudioConfig audioConfig;
    private final ExecutorService events = Executors.newSingleThreadExecutor();
    private String sessionId;

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        if (speechConfig == null) {
            throw new NullPointerException("speechConfig");
        }
        this.config = speechConfig;
        this.audioConfig = audioConfig;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        return events.submit(() -> {
            if (sessionId == null) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessionId = id;
                boolean readable = audioConfig == null || audioConfig.whenAudioArrives(() -> {
                    if (!events.isShutdown()) {
                        events.execute(() -> fail(id));
                    }
                });
                if (!readable) {
                    end(id, CancellationErrorCode.RuntimeError, "Runtime error: the audio file can't be opened.");
                }
            }
            return null;
        });
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        return events.submit(() -> {
            String id = sessionId;
            if (id != null) {
                sessionId = null;
                sessionStopped.fireEvent(this, new SessionEventArgs(id));
            }
            return null;
        });
    }

    private void fail(String id) {
        end(id, CancellationErrorCode.ConnectionFailure, config.connectionFailure("speech-to-text"));
    }

    private void end(String id, CancellationErrorCode code, String details) {
        if (!id.equals(sessionId)) {
            return;
        }
        sessionId = null;
        canceled.fireEvent(this, new SpeechRecognitionCanceledEventArgs(id, CancellationReason.Error, code, details));
        sessionStopped.fireEvent(this, new SessionEventArgs(id));
    }

    @Override
    public void close() {
        events.shutdown();
    }
}
