// Stand-in for the Azure Speech SDK's ResultReason (the values the app reads); see SpeechConfig.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch, Canceled, RecognizingSpeech, RecognizedSpeech, SynthesizingAudioCompleted
}
