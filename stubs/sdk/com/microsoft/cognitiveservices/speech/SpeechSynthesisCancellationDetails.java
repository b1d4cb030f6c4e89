// Stand-in for the Azure Speech SDK's SpeechSynthesisCancellationDetails; see SpeechConfig.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisCancellationDetails {
    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    private SpeechSynthesisCancellationDetails(SpeechSynthesisResult result) {
        reason = result.getReason() == ResultReason.Canceled ? CancellationReason.Error : null;
        errorCode = result.errorCode;
        errorDetails = result.errorDetails;
    }

    public static SpeechSynthesisCancellationDetails fromResult(SpeechSynthesisResult result) {
        return new SpeechSynthesisCancellationDetails(result);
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
        return "CancellationReason:" + reason + " ErrorCode:" + errorCode + " ErrorDetails:" + errorDetails;
    }
}
