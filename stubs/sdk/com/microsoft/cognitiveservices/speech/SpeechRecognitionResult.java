// Stand-in for the Azure Speech SDK's SpeechRecognitionResult; see SpeechConfig. Without a service
// no text is ever recognized, so the results made here are Canceled with empty text.
package com.microsoft.cognitiveservices.speech;

import java.math.BigInteger;

public class SpeechRecognitionResult {
    private final ResultReason reason;
    private final String text;
    private final BigInteger duration;

    SpeechRecognitionResult(ResultReason reason, String text, BigInteger duration) {
        this.reason = reason;
        this.text = text;
        this.duration = duration;
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    /** In 100 ns ticks. */
    public BigInteger getDuration() {
        return duration;
    }
}
