// Stand-in for the Azure Speech SDK's audio.AudioInputStream; see speech.SpeechConfig.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioInputStream implements AutoCloseable {

    AudioInputStream() {
    }

    public static PushAudioInputStream createPushStream() {
        return new PushAudioInputStream();
    }

    @Override
    public void close() {
    }
}
