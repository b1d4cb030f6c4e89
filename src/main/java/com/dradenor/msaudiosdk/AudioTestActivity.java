/*
 * Demo screen that drives the speech engines end to end. A press-and-hold button starts a
 * continuous recognition session and the recorder together. Each recorded chunk is pushed into the
 * session's audio stream and also feeds the wave view. Release or cancel stops the recorder first
 * and then the session. Other buttons synthesize text to a WAV file in app storage, recognize that
 * same file on a worker thread, or play a remote sample. Recognized text and status lines are
 * always moved to the UI thread through runOnUiThread.
 */
package com.dradenor.msaudiosdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.dradenor.msaudiosdk.recorder.AudioChunk;
import com.dradenor.msaudiosdk.engine.AudioPlayerManager;
import com.dradenor.msaudiosdk.engine.AudioRecorderManager;
import com.dradenor.msaudiosdk.engine.SpeechRecognizerManager;
import com.dradenor.msaudiosdk.engine.SpeechSynthesizerManager;
import com.dradenor.msaudiosdk.engine.config.SpeechConfigManager;
import com.dradenor.msaudiosdk.views.AudioRecordButton;
import com.dradenor.msaudiosdk.views.RadioRecordDialogView;

import java.io.File;
import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 音频测试Activity
 */
public class AudioTestActivity extends AppCompatActivity {

    /**
     * Scrolling log of recognition events; it is appended to only on the UI thread, via logMessage
     * and the session-stopped callback.
     */
    private TextView statusView;

    private TextView resultView;

    private RadioRecordDialogView waveView;

    /**
     * Session for the current press-and-hold; it is replaced on each press and stopped by
     * stopSpeechRecognition.
     */
    private SpeechRecognizerManager.ContinuousRecognizer recognitionSession;


    /**
     * Passes the key and region as extras; onCreate shows no content if either one is null or
     * empty.
     */
    public static void launch(Activity activity, String speechSubscriptionKey, String serviceRegion) {
        Intent intent = new Intent(activity, AudioTestActivity.class);
        intent.putExtra("speechSubscriptionKey", speechSubscriptionKey);
        intent.putExtra("serviceRegion", serviceRegion);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String speechSubscriptionKey = getIntent().getStringExtra("speechSubscriptionKey");
        String serviceRegion = getIntent().getStringExtra("serviceRegion");
        // Without both values the activity returns before setContentView, so no layout is shown
        // and none of the views below are looked up.
        if (TextUtils.isEmpty(speechSubscriptionKey) || TextUtils.isEmpty(serviceRegion)) {
            return;
        }

        setContentView(R.layout.activity_audio_test);

        // The request is asynchronous and its result is not awaited, so setup continues whether or
        // not recording is granted; 5 is the request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}, 5);


        // 初始化SDK
        SpeechConfigManager.getInstance().init(speechSubscriptionKey, serviceRegion);

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        // check runs before the listener is attached, so the initial selection does not call the
        // setters below and the language stays as init left it.
        radioGroup.check(R.id.radio_option1);
        radioGroup.setOnCheckedChangeListener((radioGroup1, selectedId) -> {
            // Any id other than option1 selects the zh-CN recognition language and voice.
            if (selectedId == R.id.radio_option1) {
                SpeechConfigManager.getInstance().setRecognitionLanguage("en-US");
                SpeechConfigManager.getInstance().setVoice("en-US", "en-US-JennyNeural");
            } else {
                SpeechConfigManager.getInstance().setRecognitionLanguage("zh-CN");
                SpeechConfigManager.getInstance().setVoice("zh-CN", "zh-CN-XiaomoNeural");
            }
        });

        statusView = findViewById(R.id.status);
        statusView.setVerticalScrollBarEnabled(true);
        statusView.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView inputText = findViewById(R.id.speakText);

        resultView = findViewById(R.id.speakResult);

        TextView sayHello = findViewById(R.id.sayHello);

        final AudioRecordButton audioRecordButton = findViewById(R.id.button);
        // The callbacks use waveView, which is assigned further down; this works because touches
        // only arrive after onCreate has returned.
        audioRecordButton.setListener(new AudioRecordButton.TouchListener() {
            @Override
            public void onStart() {
                // Each press shows the overlay and opens a brand-new recognition session.
                waveView.show();

                // 开始识别
                startSpeechRecognition();
            }

            @Override
            public void onMoveOut() {
                waveView.setWillCancel();
            }

            @Override
            public void onMoveIn() {
                waveView.setNormal();

            }

            @Override
            public void onCancel() {
                // Cancel and finish behave the same here: both stop recording and end recognition,
                // and the transcript already shown stays until the next press.
                waveView.hide();
                stopSpeechRecognition();
            }

            @Override
            public void onFinish() {
                waveView.hide();
                stopSpeechRecognition();
            }

        });

        waveView = findViewById(R.id.waveView2);

        // Posted work runs after onCreate finishes, so this first wave update happens after the
        // next line has already hidden the view.
        waveView.post(this::startWaveAnimation);
        waveView.setVisibility(View.GONE);

        // Tapping the result text plays the remote sample, not the recorded file.
        resultView.setOnClickListener(this::playSampleAudio);

        sayHello.setOnClickListener(view -> {
            // Synthesizes the current text of the sayHello view itself.
            synthesizeText(sayHello, view);
        });

        findViewById(R.id.speak).setOnClickListener(view -> {
            // Copies the input field into sayHello, then synthesizes that text.
            speakAndSynthesize(sayHello, inputText, view);
        });

        // 开始文件识别
        findViewById(R.id.speechToText).setOnClickListener(this::startFileRecognitionThread);

        // 结束语音转文字
        findViewById(R.id.stopSpeech).setOnClickListener(this::onStopSpeechClicked);

    }

    private void startWaveAnimation() {
        byte byte1 = (byte) 1;
        waveView.updateWave(byte1);
    }


    /**
     * Registers a listener that only logs, then streams a remote sample through the shared player.
     */
    private void playSampleAudio(View view) {
        File audioFile = getTempAudioFile();
        if (audioFile != null) {
            AudioPlayerManager.getInstance().setListener(new AudioPlayerManager.PlaybackListener() {
                @Override
                public void onPrepare() {
                    Log.d("audioDebug", "onPrepare: ");
                }

                @Override
                public void onProgress(int currentMs) {
                    Log.d("audioDebug", "onProgress: " + currentMs);
                }

                @Override
                public void onComplete(int durationMs) {
                    Log.d("audioDebug", "onComplete: " + durationMs);
                }

                @Override
                public void onError(int errorCode) {
                    Log.d("audioDebug", "onError: " + errorCode);
                }

                @Override
                public void onInfo(String code, String msg) {

                }
            });
            AudioPlayerManager.getInstance().play(this, "https://cdn.audio-demo.example/samples/sample.mp3");
        }
    }

    // 语音合成
    private void synthesizeText(TextView inputText, View v) {
        // Targets the same temp file that recording writes and file recognition reads.
        String text = inputText.getText().toString();
        File aFile = getTempAudioFile();
        //合成 生成音频
        SpeechSynthesizerManager.getInstance().startSynthesizeText(text, aFile);
    }

    private void speakAndSynthesize(TextView resultText, TextView inputText, View v) {
        // Any exception, including one from the synthesizer, is caught and ignored, so the caller
        // sees nothing on failure.
        try {
            resultText.setText(inputText.getText().toString());
            String text = resultText.getText().toString();
            File outputFile = getTempAudioFile();
            // 合成
            SpeechSynthesizerManager.getInstance().startSynthesizeText(text, outputFile);
        } catch (Exception ex) {
        }
    }

    // 启动文件识别线程
    private void startFileRecognitionThread(View v) {
        // Creating and starting the file session happens on a plain worker thread, off the UI
        // thread.
        new Thread(this::runFileRecognition).start();
    }

    /**
     * Written by the recognition worker thread and read by the stop thread; it is null until the
     * first file recognition starts.
     */
    private SpeechRecognizerManager.FileRecognizer fileRecognizer;


    private void runFileRecognition() {
        // Recognizes whatever the last recording or synthesis left in the temp WAV.
        fileRecognizer = SpeechRecognizerManager.getInstance().createFileSession(getTempAudioFile().getAbsolutePath());
        fileRecognizer.setListener(new SpeechRecognizerManager.RecognitionListenerAdapter() {

            @Override
            public void onSessionStarted() {
                Log.d("audioDebug", "onStart: ");
            }

            @Override
            public void onRecognized(Object sender, SpeechRecognitionEventArgs e) {
                // Only the text is logged; result reasons such as NoMatch are not told apart here.
                super.onRecognized(sender, e);
                Log.d("audioDebug", "onRecognized: " + e.getResult().getText());
            }


            @Override
            public void onSessionStopped(Object sender, SessionEventArgs e) {
                Log.d("audioDebug", "onSessionStopped: ");
            }
        });

        fileRecognizer.start();
    }


    // 按钮点击
    private void onStopSpeechClicked(View v) {
        Log.d("audioDebug", "stopSpeech clicked: ");
        // Stop is also issued off the UI thread; after the session has stopped it does nothing,
        // because the file session nulls its recognizer when it closes itself.
        new Thread(this::stopFileRecognition).start();
    }

    private void stopFileRecognition() {

        if (fileRecognizer != null) {
            fileRecognizer.stop();
            Log.d("audioDebug", "stopSpeech stop: ");

        }
    }


    private File getTempAudioFile() {
        // The leading slash is resolved against the parent, giving filesDir/audiotemp.wav; every
        // feature on this screen shares this one path.
        return new File(getFilesDir(), "/audiotemp.wav");
    }

    // 语音转文字：持续识别

    private void startSpeechRecognition() {
        // Accumulates recognized phrases across the whole session; the reference lets the SDK
        // callback thread update the text while the UI runnable reads it.
        final AtomicReference<String> text = new AtomicReference<>("");
        // One runnable is reused for every update and always shows the latest accumulated text.
        Runnable updater = () -> resultView.setText(text.get());
        statusView.setText("");
        resultView.setText("");

        try {
            // Each press gets a new session, whose start picks up the config current at that
            // moment, including the language chosen with the radio buttons.
            recognitionSession = SpeechRecognizerManager.getInstance().createContinuousSession();
            recognitionSession.setListener(new SpeechRecognizerManager.RecognitionListenerAdapter() {
                @Override
                public void onRecognized(Object sender, SpeechRecognitionEventArgs e) {
                    if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                        SpeechRecognitionResult speechRecognitionResult = e.getResult();
                        // Appends with no separator, e.g. "Hello." then "How are you?" becomes
                        // "Hello.How are you?".
                        text.set(text + speechRecognitionResult.getText());
                        // Duration is in 100-nanosecond ticks, so dividing by 10000 gives
                        // milliseconds: 25,000,000 ticks logs 2500.
                        logMessage("Speak: recognized: " + speechRecognitionResult.getText() +
                                " " + speechRecognitionResult.getDuration().divide(BigInteger.valueOf(10000)) + "\n");

                        runOnUiThread(updater);
                    } else if (e.getResult().getReason() == ResultReason.NoMatch) {
                        logMessage("Speech could not be recognized. NoMatch\n");
                    }
                }

                @Override
                public void onCanceled(Object sender, SpeechRecognitionCanceledEventArgs e) {
                    // Error cancellations log the code and details; any other reason, such as end
                    // of stream, logs only the reason.
                    if (e.getReason() == CancellationReason.Error) {
                        logMessage("Error :" +
                                "Code=" + e.getErrorCode() +
                                " ErrorDetails=" + e.getErrorDetails() +
                                "\n");
                    } else {
                        logMessage("CANCELED :" +
                                "Reason=" + e.getReason() +
                                "\n");
                    }
                }

                @Override
                public void onSessionStopped(Object sender, SessionEventArgs e) {
                    // Session events arrive off the UI thread, so the append is posted.
                    runOnUiThread(this::appendSessionStopped);
                }

                private void appendSessionStopped() {
                    statusView.append("Session stopped event.\n");
                }
            });
            // The session has to start before getAudioStream is called, because start creates and
            // stores the push stream.
            recognitionSession.start();

            PushAudioInputStream stream = recognitionSession.getAudioStream();
            long startTime = System.currentTimeMillis();

            File tempAudioFile = getTempAudioFile();
            final AudioRecorderManager audioRecorderManager =
                    AudioRecorderManager.getInstance();

            audioRecorderManager.setRecordingListener(new AudioRecorderManager.RecordingListener() {
                @Override
                public void onChunk(AudioChunk chunk) {
                    // Each chunk is pushed into the recognizer's stream as soon as it arrives, so
                    // recognition runs in step with recording.
                    stream.write(chunk.getData());

                    long currentTimeMillis = System.currentTimeMillis();
                    // Whole seconds since the press, truncated: 2,999 ms shows 2.
                    long startTimeSeconds = (currentTimeMillis - startTime) / 1000;
                    waveView.updateTime(startTimeSeconds);

                    // Narrowed to a byte: values from 0 to 127 keep their value, larger ones wrap.
                    byte byte1 = (byte) chunk.getDecibels();
                    waveView.updateWave(byte1);
                }
            });
            // 启动录音
            audioRecorderManager.startRecording(tempAudioFile.getAbsolutePath(), 60000);

        } catch (Exception ex) {
        }
    }

    private void stopSpeechRecognition() {
        // The recorder is stopped first, then the session; the session stop is asynchronous.
        AudioRecorderManager.getInstance().stopRecording();

        if (recognitionSession != null) {
            recognitionSession.stop();
        }
    }

    /**
     * Callable from SDK threads: it logs at once and posts the append to the UI thread.
     */
    private void logMessage(String message) {
        Log.d("audioDebug", "updateMessage: " + message);
        runOnUiThread(() -> appendMessage(message));
    }

    private void appendMessage(String message) {
        statusView.append(message);
        // Scrolling is posted so it runs after the appended text has been laid out.
        statusView.post(this::scrollToEnd);
    }

    private void scrollToEnd() {
        // The top of the line after the last one is the bottom of the text: 10 lines of 40 px
        // scroll to 400.
        int scrollAmount = statusView.getLayout().getLineTop(statusView.getLineCount());
        statusView.scrollTo(0, scrollAmount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases resources held by the shared managers; the singletons themselves stay alive for
        // the process.
        SpeechRecognizerManager.getInstance().release();
        SpeechSynthesizerManager.getInstance().release();
        SpeechSynthesizerManager.getInstance().release();
    }
}
