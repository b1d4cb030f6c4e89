// Stand-in for the Azure Speech SDK's CancellationReason; see SpeechConfig.
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error, EndOfStream, CancelledByUser
}
