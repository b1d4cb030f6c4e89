// Stand-in for the Azure Speech SDK's com.microsoft.cognitiveservices.speech.SpeechConfig (client-sdk
// 1.19.0): the served SDK's Java classes load its native core at once, and that core doesn't load on
// the JVM, nor is any speech service reachable here. It keeps the settings the app gives (key or
// token, region, languages, voice); recognizers built from it recognize nothing, and synthesizers
// built from it report that no service can be reached for its region, as the SDK does offline.
package com.microsoft.cognitiveservices.speech;

public final class SpeechConfig implements AutoCloseable {
    private final String subscriptionKey;
    private String authorizationToken;
    private final String region;
    private String recognitionLanguage = "en-US";
    private String synthesisLanguage = "en-US";
    private String synthesisVoiceName;
    private boolean closed;

    private SpeechConfig(String subscriptionKey, String authorizationToken, String region) {
        this.subscriptionKey = subscriptionKey;
        this.authorizationToken = authorizationToken;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig(require(subscriptionKey, "subscriptionKey"), null, require(region, "region"));
    }

    public static SpeechConfig fromAuthorizationToken(String authorizationToken, String region) {
        return new SpeechConfig(null, require(authorizationToken, "authorizationToken"), require(region, "region"));
    }

    public void setAuthorizationToken(String value) {
        authorizationToken = require(value, "value");
    }

    public void setSpeechRecognitionLanguage(String value) {
        recognitionLanguage = require(value, "value");
    }

    public void setSpeechSynthesisLanguage(String value) {
        synthesisLanguage = require(value, "value");
    }

    public void setSpeechSynthesisVoiceName(String value) {
        synthesisVoiceName = require(value, "value");
    }

    @Override
    public void close() {
        closed = true;
    }

    /** What a synthesizer built from this config meets when it opens its connection. */
    String connectionFailure(String service) {
        if (closed) {
            return "Runtime error: the speech config has been closed.";
        }
        return "Connection failed (no connection to the remote host): no " + service + " service for region '"
                + region + "' (" + (subscriptionKey != null ? "subscription key" : "authorization token")
                + ", language " + synthesisLanguage + (synthesisVoiceName != null ? ", voice " + synthesisVoiceName : "")
                + ") can be reached from this machine.";
    }

    static <T> T require(T value, String name) {
        if (value == null || value.toString().trim().isEmpty()) {
            throw new IllegalArgumentException("'" + name + "' cannot be null or empty");
        }
        return value;
    }
}
