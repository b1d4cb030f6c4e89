// Stand-in for the Azure Speech SDK's CancellationErrorCode (the codes a session here can end
// with); see SpeechConfig.
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    NoError, ConnectionFailure, RuntimeError
}
