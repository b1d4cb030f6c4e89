// Stand-in for the Azure Speech SDK's SpeechSynthesisResult; see SpeechConfig.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult implements AutoCloseable {
    private final ResultReason reason;
    private final long audioLength;
    private final long audioDuration;
    final CancellationErrorCode errorCode;
    final String errorDetails;

    SpeechSynthesisResult(ResultReason reason, long audioLength, long audioDuration, CancellationErrorCode errorCode,
            String errorDetails) {
        this.reason = reason;
        this.audioLength = audioLength;
        this.audioDuration = audioDuration;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public ResultReason getReason() {
        return reason;
    }

    /** Bytes of synthesized audio. */
    public long getAudioLength() {
        return audioLength;
    }

    /** In 100 ns ticks. */
    public long getAudioDuration() {
        return audioDuration;
    }

    /**
     * Frees nothing in this stub; the SDK's close frees the result's native handle.
     */
    @Override
    public void close() {
    }
}
