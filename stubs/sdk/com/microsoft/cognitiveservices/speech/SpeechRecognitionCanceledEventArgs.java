// Stand-in for the Azure Speech SDK's SpeechRecognitionCanceledEventArgs; see SpeechConfig.
package com.microsoft.cognitiveservices.speech;

import java.math.BigInteger;

public final class SpeechRecognitionCanceledEventArgs extends SpeechRecognitionEventArgs {
    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    SpeechRecognitionCanceledEventArgs(String sessionId, CancellationReason reason, CancellationErrorCode errorCode,
            String errorDetails) {
        super(sessionId, new SpeechRecognitionResult(ResultReason.Canceled, "", BigInteger.ZERO));
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() {
        return reason;
    }

    public CancellationErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String toString() {
        return "SessionId:" + getSessionId() + " CancellationReason:" + reason + " ErrorCode:" + errorCode
                + " ErrorDetails:" + errorDetails;
    }
}
