/*
 * Turns plain text or SSML into a WAV file with the Speech SDK and reports the file and a duration
 * to one registered listener. A start method stores the text and spawns a new thread. That
 * thread's task holds the manager's monitor while it sets the shared outputFile and runs the
 * matching synthesize method, so jobs started this way run one after another. Each synthesize call
 * closes the previous SpeechSynthesizer, builds a new one from the config SpeechConfigManager
 * currently holds, and speaks synchronously. The listener is called on the worker thread both when
 * speaking ends and when the synthesizer cannot be built.
 */
package com.dradenor.msaudiosdk.engine;

import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.dradenor.msaudiosdk.engine.config.SpeechConfigManager;

import java.io.File;

/**
 * 语音合成管理器
 */
public class SpeechSynthesizerManager {

    /**
     * text is set by the start methods. outputFile is set by each worker thread, under this
     * manager's lock, from the file its start method passed.
     */
    private String text = "";
    private File outputFile = null;

    /**
     * Created lazily and volatile, so the double-checked lock in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile SpeechSynthesizerManager instance;
    /**
     * The synthesizer from the most recent synthesize call; it stays open until the next
     * synthesize call or release closes it.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Only one listener is held; when it is null, results are not reported anywhere.
     */
    private SynthesisListener listener;

    private SpeechSynthesizerManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two managers.
     */
    public static SpeechSynthesizerManager getInstance() {
        if (instance == null) {
            synchronized (SpeechSynthesizerManager.class) {
                if (instance == null) {
                    instance = new SpeechSynthesizerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and starts a new thread on every call. Queued jobs keep their own text and
     * file, but this.text holds only the last text given. Null or empty text makes the task do
     * nothing, so the listener is not called at all.
     */
    public void startSynthesizeText(String text, File outputFile) {
        this.text = text;
        new Thread(new SynthesizeTextTask(text, outputFile)).start();
    }

    /**
     * Same flow as startSynthesizeText, but the string reaches SpeakSsml and is treated as SSML
     * markup.
     */
    public void startSynthesizeSsml(String text, File outputFile) {
        this.text = text;
        new Thread(new SynthesizeSsmlTask(text, outputFile)).start();
    }

    /**
     * 文本转语音
     */
    public void synthesizeText(String text) {
        // Only one synthesizer is kept, so the previous one is closed before another is opened on
        // this call's output file.
        if (synthesizer != null) {
            synthesizer.close();
            synthesizer = null;
        }
        // Audio is written as WAV to outputFile. A start method's worker must have set outputFile
        // before this is called directly.
        AudioConfig audioConfig = AudioConfig.fromWavFileOutput(outputFile.getAbsolutePath());
        // If construction throws, the listener still receives outputFile with a duration of 0 and
        // synthesizer stays null, so a zero duration also covers this failure.
        try {
            synthesizer = new SpeechSynthesizer(SpeechConfigManager.getInstance().getConfig(), audioConfig);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(outputFile, 0);
            }
            return;
        }
        synthesizer.Synthesizing.addEventListener((o, speechSynthesisEventArgs) -> {
            onSynthesizingLog(o, speechSynthesisEventArgs);
        });

        long millis1 = System.currentTimeMillis();
        // SpeakText blocks this worker thread, and with it the manager's monitor, until synthesis
        // completes or is canceled.
        SpeechSynthesisResult result = synthesizer.SpeakText(text);
        assert (result != null);
        long millis2 = System.currentTimeMillis();
        long audioDuration = result.getAudioDuration();
        // Both reasons, and any other, fall through to the same close and listener call below, so
        // the listener is not told which outcome occurred.
        if (result.getReason() == ResultReason.SynthesizingAudioCompleted) {
            long totalTime = audioDuration / 10000L;
            long audioLength = result.getAudioLength() / 1000L;
        } else if (result.getReason() == ResultReason.Canceled) {
            SpeechSynthesisCancellationDetails cancellation = SpeechSynthesisCancellationDetails.fromResult(result);
            String errorDetails = cancellation.toString();
        }
        // audioDuration was read above, so the value stays usable after the result is closed.
        result.close();
        // The raw duration is divided by 10000 before reporting; for example, 32,000,000 is passed
        // as 3200.
        if (listener != null) {
            listener.onResult(outputFile, audioDuration / 10000L);
        }
    }

    private static void onSynthesizingLog(Object o, SpeechSynthesisEventArgs speechSynthesisEventArgs) {

    }

    /**
     * ssml转语音
     */
    public void synthesizeSsml(String ssml) {
        // Mirrors synthesizeText step for step, except that the input goes to SpeakSsml. Called
        // directly, it likewise needs outputFile to have been set already.
        if (synthesizer != null) {
            synthesizer.close();
            synthesizer = null;
        }
        AudioConfig audioConfig = AudioConfig.fromWavFileOutput(outputFile.getAbsolutePath());
        try {
            synthesizer = new SpeechSynthesizer(SpeechConfigManager.getInstance().getConfig(), audioConfig);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(outputFile, 0);
            }
            return;
        }
        synthesizer.Synthesizing.addEventListener((o, speechSynthesisEventArgs) -> {
            onSynthesizing(o, speechSynthesisEventArgs);
        });
        long millis1 = System.currentTimeMillis();
        SpeechSynthesisResult result = synthesizer.SpeakSsml(ssml);
        assert (result != null);
        long millis2 = System.currentTimeMillis();
        long audioDuration = result.getAudioDuration();
        if (result.getReason() == ResultReason.SynthesizingAudioCompleted) {
            long totalTime = audioDuration / 10000L;
            long audioLength = result.getAudioLength() / 1000L;
        } else if (result.getReason() == ResultReason.Canceled) {
            SpeechSynthesisCancellationDetails cancellation = SpeechSynthesisCancellationDetails.fromResult(result);
            String errorDetails = cancellation.toString();
        }
        result.close();
        if (listener != null) {
            listener.onResult(outputFile, audioDuration / 10000L);
        }
    }

    private static void onSynthesizing(Object o, SpeechSynthesisEventArgs speechSynthesisEventArgs) {

    }

    /**
     * Replaces any earlier listener; passing null stops results from being reported.
     */
    public void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    /**
     * Only closes the current synthesizer; a later synthesize call builds a fresh one, so the
     * manager stays usable.
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.close();
            synthesizer = null;
        }
    }

    /**
     * totalTime is the raw audio duration divided by 10000, or 0 when the synthesizer could not be
     * built.
     */
    public interface SynthesisListener {
        void onResult(File file, long totalTime);
    }

    /**
     * Uses the text and file given to its constructor. getInstance returns the enclosing object,
     * since the constructor is private and only getInstance calls it.
     */
    class SynthesizeTextTask implements Runnable {
        private final String text;
        private final File outputFile;

        SynthesizeTextTask(String text, File outputFile) {
            this.text = text;
            this.outputFile = outputFile;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(text)) {
                // Holding the manager's monitor makes setting outputFile and synthesizing one
                // step, so a second queued task cannot switch the file while the first synthesizer
                // is writing to it.
                synchronized (SpeechSynthesizerManager.this) {
                    SpeechSynthesizerManager.this.outputFile = outputFile;
                    SpeechSynthesizerManager.getInstance().synthesizeText(text);
                }
            }
        }
    }

    /**
     * Same as SynthesizeTextTask, but it calls synthesizeSsml under the same monitor, so text and
     * SSML jobs also run one after another.
     */
    class SynthesizeSsmlTask implements Runnable {
        private final String text;
        private final File outputFile;

        SynthesizeSsmlTask(String text, File outputFile) {
            this.text = text;
            this.outputFile = outputFile;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(text)) {
                synchronized (SpeechSynthesizerManager.this) {
                    SpeechSynthesizerManager.this.outputFile = outputFile;
                    SpeechSynthesizerManager.getInstance().synthesizeSsml(text);
                }
            }
        }
    }
}
