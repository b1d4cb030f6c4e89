/*
 * Holds one Speech SDK SpeechConfig for the process and remembers the region, voice and
 * recognition language, so that a config rebuilt from a new token keeps them. init must run before
 * setToken, setVoice or setRecognitionLanguage, because those use the stored region or the
 * existing config. Each create method replaces the held config, which SpeechSynthesizerManager
 * reads whenever it builds a synthesizer.
 */
package com.dradenor.msaudiosdk.engine.config;

import com.microsoft.cognitiveservices.speech.SpeechConfig;

/**
 * 语音配置管理器
 */
public class SpeechConfigManager {

    private static volatile SpeechConfigManager instance;
    private SpeechConfig config;
    private String region;
    private String voiceLanguage;
    private String voiceName;
    private String recognitionLanguage;

    private SpeechConfigManager() {
    }

    public static SpeechConfigManager getInstance() {
        if (instance == null) {
            synchronized (SpeechConfigManager.class) {
                if (instance == null) {
                    instance = new SpeechConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the held config with a key-based one. Unlike init, it does not record the region,
     * so a later setToken uses whatever region init stored.
     */
    public SpeechConfig createSubscriptionConfig(String subscriptionKey, String serviceRegion) {
        config = SpeechConfig.fromSubscription(subscriptionKey, serviceRegion);
        return config;
    }

    public SpeechConfig createTokenConfig(String authorizationToken, String serviceRegion) {
        config = SpeechConfig.fromAuthorizationToken(authorizationToken, serviceRegion);
        return config;
    }

    /**
     * Sets up the SDK with the speech token and region the back end hands out (/sts/azure); the
     * region is kept for tokens set later.
     */
    public void init(String authorizationToken, String serviceRegion) {
        region = serviceRegion;
        createTokenConfig(authorizationToken, serviceRegion);
    }

    /**
     * A newer token for the region given to init replaces the held config.
     */
    public void setToken(String authorizationToken) {
        // A freshly created config starts with defaults, so the remembered voice and recognition
        // language are copied back onto it. voiceLanguage is applied only together with voiceName,
        // since setVoice always sets both.
        createTokenConfig(authorizationToken, region);
        if (voiceName != null) {
            config.setSpeechSynthesisVoiceName(voiceName);
            config.setSpeechSynthesisLanguage(voiceLanguage);
        }
        if (recognitionLanguage != null) {
            config.setSpeechRecognitionLanguage(recognitionLanguage);
        }
    }

    public SpeechConfig getConfig() {
        return config;
    }

    /**
     * The config is updated before the fields, so a null config throws before anything is
     * remembered.
     */
    public void setVoice(String voiceLanguage, String voiceName) {
        config.setSpeechSynthesisVoiceName(voiceName);
        config.setSpeechSynthesisLanguage(voiceLanguage);
        this.voiceName = voiceName;
        this.voiceLanguage = voiceLanguage;
    }

    public void setRecognitionLanguage(String recognitionLanguage) {
        config.setSpeechRecognitionLanguage(recognitionLanguage);
        this.recognitionLanguage = recognitionLanguage;
    }

    /**
     * The reference is kept after closing; the next init or create method replaces it.
     */
    public void closeConfig() {
        if (this.config != null) {
            this.config.close();
        }
    }
}
