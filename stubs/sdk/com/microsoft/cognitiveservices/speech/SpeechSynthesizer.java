// Stand-in for the Azure Speech SDK's SpeechSynthesizer; see SpeechConfig. Speaking tries to reach
// the text-to-speech service of the config's region, finds none, and returns what the SDK returns
// offline: a Canceled result (Error, ConnectionFailure) with no audio, and no output file written.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

public class SpeechSynthesizer implements AutoCloseable {
    public final EventHandlerImpl<SpeechSynthesisEventArgs> Synthesizing = new EventHandlerImpl<>();

    private final SpeechConfig config;

    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        if (speechConfig == null) {
            throw new NullPointerException("speechConfig");
        }
        this.config = speechConfig;
    }

    public SpeechSynthesisResult SpeakText(String text) {
        SpeechConfig.require(text, "text");
        return speak();
    }

    public SpeechSynthesisResult SpeakSsml(String ssml) {
        SpeechConfig.require(ssml, "ssml");
        return speak();
    }

    private SpeechSynthesisResult speak() {
        return new SpeechSynthesisResult(ResultReason.Canceled, 0, 0, CancellationErrorCode.ConnectionFailure,
                config.connectionFailure("text-to-speech"));
    }

    @Override
    public void close() {
    }
}
