// Stand-in for the Azure Speech SDK's SpeechRecognitionEventArgs; see SpeechConfig.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionEventArgs extends SessionEventArgs {
    private final SpeechRecognitionResult result;

    SpeechRecognitionEventArgs(String sessionId, SpeechRecognitionResult result) {
        super(sessionId);
        this.result = result;
    }

    public final SpeechRecognitionResult getResult() {
        return result;
    }
}
