/*
 * Cloud speech recognition built on the Speech SDK's SpeechRecognizer, offered as two kinds of
 * session created from one shared instance. A file session reads a WAV file and closes itself when
 * the session stops; a continuous session reads from a push stream that the caller fills. Both
 * attach private handlers to the recognizer's events and forward them to one optional
 * RecognitionListener. Both fetch the current config from SpeechConfigManager at start time, so
 * config changes apply from the next start. Starting calls startContinuousRecognitionAsync and
 * hands the future to AsyncRunner, with a callback that reports onSessionStarted.
 */
package com.dradenor.msaudiosdk.engine;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.dradenor.msaudiosdk.engine.concurrent.AsyncRunner;
import com.dradenor.msaudiosdk.engine.config.SpeechConfigManager;

import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

/**
 * 云端语音识别引擎
 */
public class SpeechRecognizerManager {
    private SpeechRecognizer recognizer;
    private static volatile SpeechRecognizerManager instance;

    public static SpeechRecognizerManager getInstance() {
        if (instance == null) {
            synchronized (SpeechRecognizerManager.class) {
                if (instance == null) {
                    instance = new SpeechRecognizerManager();
                }
            }
        }
        return instance;
    }

    private SpeechRecognizerManager() {

    }

    public interface RecognitionListener {
        void onSessionStarted();

        void onSessionStopped(Object sender, SessionEventArgs s);

        void onCanceled(Object sender, SpeechRecognitionCanceledEventArgs e);

        void onRecognizing(Object sender, SpeechRecognitionEventArgs e);

        void onRecognized(Object sender, SpeechRecognitionEventArgs e);
    }

    /**
     * No-op defaults, so callers override only the events they need.
     */
    public static class RecognitionListenerAdapter implements RecognitionListener {
        @Override
        public void onSessionStarted() {

        }

        @Override
        public void onSessionStopped(Object sender, SessionEventArgs s) {

        }

        @Override
        public void onCanceled(Object sender, SpeechRecognitionCanceledEventArgs e) {

        }

        @Override
        public void onRecognizing(Object sender, SpeechRecognitionEventArgs e) {

        }

        @Override
        public void onRecognized(Object sender, SpeechRecognitionEventArgs e) {

        }
    }

    /**
     * Holds the one listener used by a session's handlers; each handler checks it for null, so
     * events that arrive before setListener are dropped.
     */
    public abstract static class RecognitionListenerHolder {
        RecognitionListener listener;

        public void setListener(RecognitionListener l) {
            listener = l;
        }
    }

    /**
     * Inner class: it stores its start future in the manager's shared recognitionFuture field.
     */
    public class FileRecognizer extends RecognitionListenerHolder {
        private SpeechRecognizer recognizer;

        /**
         * Only the path is kept; start reads the config again from SpeechConfigManager.
         */
        public FileRecognizer(SpeechConfig speechConfig, String audioDataFilePath) {
            this.audioPath = audioDataFilePath;
        }

        private String audioPath;
        private AudioConfig audioConfig;


        public void start() {
            // Closing first disposes of a recognizer and audio config left by an earlier start, so
            // a restart does not keep two alive.
            close();
            audioConfig = AudioConfig.fromWavFileInput(audioPath);
            recognizer = new SpeechRecognizer(SpeechConfigManager.getInstance().getConfig(), audioConfig);


            Semaphore stopTranslationWithFileSemaphore = new Semaphore(0);
            // Handlers are attached before recognition starts, so early events are not missed.
            recognizer.recognizing.addEventListener(this::onRecognizing);
            recognizer.recognized.addEventListener(this::onRecognized);
            recognizer.canceled.addEventListener(((s, e) -> onCanceled(stopTranslationWithFileSemaphore, s, e)));
            recognizer.sessionStopped.addEventListener(((s, e) -> onSessionStopped(stopTranslationWithFileSemaphore, s, e)));
            recognitionFuture = recognizer.startContinuousRecognitionAsync();
            AsyncRunner.getInstance().submitAndNotify(recognitionFuture, this::onStarted);
        }

        private void onRecognizing(Object s, SpeechRecognitionEventArgs e) {
            if (listener != null) {
                listener.onRecognizing(s, e);
            }
        }

        private void onRecognized(Object s, SpeechRecognitionEventArgs e) {
            if (listener != null) {
                listener.onRecognized(s, e);
            }
            if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                e.getResult();
            } else if (e.getResult().getReason() == ResultReason.NoMatch) {

            } else {
            }
        }


        private void onCanceled(Semaphore stopTranslationWithFileSemaphore, Object s, SpeechRecognitionCanceledEventArgs e) {
            if (listener != null) {
                listener.onCanceled(s, e);
            }
            stopTranslationWithFileSemaphore.release();
            if (e.getReason() == CancellationReason.EndOfStream) {

            } else if (e.getReason() == CancellationReason.Error) {

            }
        }

        private void onSessionStopped(Semaphore stopTranslationWithFileSemaphore, Object sender, SessionEventArgs e) {
            if (listener != null) {
                listener.onSessionStopped(sender, e);
            }
            stopTranslationWithFileSemaphore.release();
            // The session closes itself after forwarding, which nulls the recognizer, so a later
            // stop does nothing.
            close();
        }

        private void onStarted(Void aVoid) {
            if (listener != null) {
                listener.onSessionStarted();
            }
        }

        /**
         * Asynchronous; its future is not kept, and the session-stopped event later closes the
         * resources.
         */
        public void stop() {
            if (recognizer != null) {
                recognizer.stopContinuousRecognitionAsync();
            }
        }

        /**
         * Closes the recognizer and its audio input; calling start afterwards builds new ones.
         */
        public void close() {
            if (recognizer != null) {
                recognizer.close();
                recognizer = null;
            }
            if (audioConfig != null) {
                audioConfig.close();
                audioConfig = null;
            }
        }
    }

    /**
     * Gets audio only through the push stream returned by getAudioStream, which is null until
     * start runs.
     */
    public class ContinuousRecognizer extends RecognitionListenerHolder {
        PushAudioInputStream audioStream;
        private SpeechRecognizer recognizer;

        public PushAudioInputStream getAudioStream() {
            return audioStream;
        }

        public void start() {
            // Any earlier recognizer is closed before a new one replaces it.
            if (recognizer != null) {
                recognizer.close();
                recognizer = null;
            }
            PushAudioInputStream stream = AudioInputStream.createPushStream();

            AudioConfig audioInput = AudioConfig.fromStreamInput(stream);
            recognizer = new SpeechRecognizer(SpeechConfigManager.getInstance().getConfig(), audioInput);
            recognizer.recognizing.addEventListener(this::onRecognizing);
            recognizer.recognized.addEventListener(this::onRecognized);
            recognizer.canceled.addEventListener(this::onCanceled);
            recognizer.sessionStopped.addEventListener(this::onSessionStopped);

            recognitionFuture = recognizer.startContinuousRecognitionAsync();
            AsyncRunner.getInstance().submitAndNotify(recognitionFuture, this::onStarted);
            // Assigned after recognition has started, so callers read it after start returns, as
            // the test screen does.
            audioStream = stream;

        }


        private void onRecognizing(Object s, SpeechRecognitionEventArgs e) {
            if (listener != null) {
                listener.onRecognizing(s, e);
            }
        }

        private void onRecognized(Object s, SpeechRecognitionEventArgs e) {
            if (listener != null) {
                listener.onRecognized(s, e);
            }
            if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                e.getResult();
            } else if (e.getResult().getReason() == ResultReason.NoMatch) {

            } else {
            }
        }

        /**
         * Unlike file sessions, cancel and session stop close nothing here; resources stay open
         * until close is called.
         */
        private void onCanceled(Object s, SpeechRecognitionCanceledEventArgs e) {
            if (listener != null) {
                listener.onCanceled(s, e);
            }
            if (e.getReason() == CancellationReason.EndOfStream) {
            } else if (e.getReason() == CancellationReason.Error) {
            }
        }

        private void onSessionStopped(Object sender, SessionEventArgs e) {
            if (listener != null) {
                listener.onSessionStopped(sender, e);
            }
        }

        private void onStarted(Void aVoid) {
            if (listener != null) {
                listener.onSessionStarted();
            }
        }

        /**
         * Stops recognition asynchronously but keeps the recognizer, so close is still needed to
         * free it.
         */
        public void stop() {
            if (recognizer != null) {
                recognizer.stopContinuousRecognitionAsync();

            }
        }

        public void close() {
            if (recognizer != null) {
                recognizer.close();
                recognizer = null;
            }
        }
    }


    /**
     * Shared by every session created from this instance; each start overwrites it with its own
     * future.
     */
    private Future<Void> recognitionFuture;

    public ContinuousRecognizer createContinuousSession() {
        return new ContinuousRecognizer();
    }

    public FileRecognizer createFileSession(String audioPath) {
        // The constructor ignores the config passed here; start fetches it again.
        return new FileRecognizer(SpeechConfigManager.getInstance().getConfig(), audioPath);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Closes only this manager's own recognizer field; session objects hold their own
        // recognizers and are freed through their close methods.
        if (recognizer != null) {
            recognizer.close();
            recognizer = null;
        }
    }
}
