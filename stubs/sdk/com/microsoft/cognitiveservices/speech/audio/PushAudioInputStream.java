// Stand-in for the Azure Speech SDK's audio.PushAudioInputStream; see speech.SpeechConfig. The
// audio written here would be sent to the speech service; as none can be reached, it is taken and
// dropped.
package com.microsoft.cognitiveservices.speech.audio;

public final class PushAudioInputStream extends AudioInputStream {

    PushAudioInputStream() {
    }

    public void write(byte[] dataBuffer) {
    }
}
