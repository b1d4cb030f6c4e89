/*
 * Hosts a hybrid web page that drives voice capture: the page reports states through
 * onStateChanged, and status 1 records the microphone to a WAV file while streaming the same
 * chunks into a continuous speech recognizer. When that recognizer session stops, the WAV is
 * converted to MP3. If live recognition produced no text but the recording has a duration, the WAV
 * is recognized again from file under a 25-second timer. The text, duration, file URL, Base64 of
 * the WAV and the stored token then go back to the page in one JSON callback, and the MP3 may be
 * uploaded, followed by a second callback with its URL. The recording flag, countdown timer,
 * recognizer and upload switch are fields shared by these paths, and a delayed runnable on the
 * main handler sends partial text if recognition stalls.
 */
package com.quatanix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.partner.ai.R;
import com.quatanix.app.debug.EmptyLogActivity;
import com.quatanix.app.user.encoding.Base64Encoder;
import com.quatanix.app.widgets.RadioRecordDialogView;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.common.CommonPreference;
import com.syronix.appfactory.common.net.model.v1.ResourceUpload;
import com.syronix.appfactory.common.upload.UploadHelper;
import com.syronix.appfactory.hybrid.NativeCallbackSender;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.msaudiosdk.audio.WavDurationReader;
import com.dradenor.msaudiosdk.engine.AudioPlayerManager;
import com.dradenor.msaudiosdk.engine.AudioRecorderManager;
import com.dradenor.msaudiosdk.engine.SpeechRecognizerManager;
import com.dradenor.msaudiosdk.engine.SpeechSynthesizerManager;
import com.dradenor.msaudiosdk.engine.config.SpeechConfigManager;
import com.dradenor.msaudiosdk.recorder.AudioChunk;
import com.dradenor.recorder.file.AudioFileHelper;

import dev.jalteza.converter.Mp3ConverterConfig;
import dev.jalteza.converter.WavToMp3Converter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecordWebActivity extends HyWebActivity {

    /**
     * Shows amplitude, elapsed seconds and the will-cancel state; it stays hidden until the
     * recognizer session reports that it has started.
     */
    private RadioRecordDialogView recordDialogView;
    /**
     * Blocks a second start while true and gates the stop statuses; every stop path clears it, as
     * does any exception thrown while starting.
     */
    private boolean recording = false;
    /**
     * Read only in reportStopped; when it is empty, that method stops the player but sends no
     * message to the page.
     */
    public String playerCallback;
    public String messageId;

    /**
     * Builds the launch intent through the hybrid builder so that the page at url loads in this
     * activity.
     */
    public static Intent createIntent(Context context, String url) {
        BaseCacheHybridActivity.Builder builder = new BaseCacheHybridActivity.Builder(context, AudioRecordWebActivity.class);
        builder.setUrl(url);
        return builder.build();
    }

    /**
     * Non-null only while a recording's time limit runs; resetRecordState and onDestroy cancel and
     * clear it, and finishTimeout clears it after it has fired.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWebChromeClient();
        recordDialogView = findViewById(R.id.audio_record_dialog_view);
        // The posted call runs after the view is attached, so the amplitude is preset even though
        // the next line hides the view at once.
        recordDialogView.post(this::showRecordingState);
        recordDialogView.setVisibility(View.GONE);
    }

    private void showRecordingState() {
        recordDialogView.setAmplitude((byte) 1);
    }

    /**
     * Replaced by each startRecording, stopped by the stop paths, and closed and cleared only in
     * onDestroy.
     */
    private SpeechRecognizerManager.ContinuousRecognizer continuousRecognizer;

    private static void initSpeechSdk(String appToken, String appRegion) {
        SpeechConfigManager.getInstance().init(appToken, appRegion);
    }

    /**
     * Registers the listener first, so that credentials delivered later still configure the SDK.
     * Saved credentials are used at once only when both token and region are non-empty; otherwise
     * tickMonitor is called and the listener handles any values it later receives.
     */
    private void setupWebChromeClient() {
        ((BaseApplication)BaseApplication.getApplication()).addMonitorListener((appToken, appRegion) -> {
            AudioRecordWebActivity.initSpeechSdk(appToken, appRegion);
        });
        String appToken = PreferenceHelper.getString(CommonPreference.LAST_USER_SAVE_SPEAK_NET_TOKEN);
        String appRegion = PreferenceHelper.getString(CommonPreference.LAST_USER_SAVE_SPEAK_NET_REGION);
        if (!TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(appRegion)) {
            AudioRecordWebActivity.initSpeechSdk(appToken, appRegion);
        } else {
            ((BaseApplication)BaseApplication.getApplication()).tickMonitor();
        }
    }


    /**
     * Status 1 starts recording unless one is running, 2 shows will-cancel, 3 restores the normal
     * dialog, 4 stops with upload allowed, and 5 stops without upload; other values are ignored.
     * Only status 1 uses the other parameters.
     */
    public void onStateChanged(int status, String token, int second, String nativeFeCallBackId,
            String femsgId) {
        switch (status) {
            case 1:
                if (!recording) {
                    startRecording(token, second, nativeFeCallBackId, femsgId);
                }
                break;
            case 2:
                showWillCancel();
                break;
            case 3:
                hideLoadingLater();
                break;
            // Case 4 has no break and continues into case 5, but showLoadingView has already
            // cleared recording, so the check there fails and the stop runs only once.
            case 4:
                if (recording) {
                    showLoadingView();
                }

            case 5:
                if (recording) initRefreshHeader();
                break;
            default:
                break;
        }
    }

    /**
     * Allows upload before stopping, so uploadResult later sends the MP3 when the session ends.
     */
    private void showLoadingView() {
        // 结束录音并上传
        uploadEnabled.set(true);
        recordDialogView.hide();
        onPullRefreshTimeout();
    }

    /**
     * With upload off, uploadResult still sends the text callback but deletes the WAV instead of
     * uploading the MP3.
     */
    private void initRefreshHeader() {
        // 结束录音，不上传
        uploadEnabled.set(false);
        recordDialogView.hide();
        onPullRefreshTimeout();
    }

    /**
     * Shared stop path, also reached from onCanceled on the recognizer's thread, which is why the
     * view work is handed to the UI thread.
     */
    private void onPullRefreshTimeout() {
        recording = false;
        AudioRecorderManager.getInstance().stopRecording();
        runOnUiThread(this::resetRecordState);
    }

    /**
     * Stopping the continuous recognizer is what triggers onSessionStopped and the result
     * callback; cancelling the timer keeps onFinish from stopping a second time.
     */
    private void resetRecordState() {
        recordDialogView.hide();
        if (continuousRecognizer != null) {
            continuousRecognizer.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void hideLoadingLater() {
        recordDialogView.setNormal();
    }

    private void showWillCancel() {
        recordDialogView.setWillCancel();
    }


    /**
     * Set to true by each start and by status 4, set to false by status 5, and read only when
     * uploadResult decides whether to upload.
     */
    private AtomicBoolean uploadEnabled = new AtomicBoolean(true);
    /**
     * Carries the single timeout runnable of each recording; it is always removed before it is
     * posted again, so at most one copy is pending.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 无返回超时标记
     */
    private boolean recognitionTimedOut = false;

    /**
     * Order matters: set the token, create the session, attach the listener, start the recognizer,
     * take its push stream, then start the recorder and the countdown. For example, coundtDownTime
     * 60 gives a recorder limit of 60000 ms and a timer of 60000 ms that ticks every 1000 ms.
     */
    private void startRecording(String token, int coundtDownTime, String callback, String fullMsgId) {
        // Resets the switch, so a status-5 stop in an earlier recording does not block uploads for
        // this one.
        uploadEnabled.set(true);
        // 开始录制了整个过程的文本，用于超时之后反馈
        AtomicReference<String> resultText = new AtomicReference<>("");
        // 超时倒计时之后的逻辑
        Runnable recognizerTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                // The WebView callback must run on the UI thread.
                runOnUiThread(this::sendResult);
            }

            // Setting the flag makes a later file-session stop skip its own callback; the page
            // gets the text so far, with an empty name and url, zero duration, and no stream or
            // token.
            private void sendResult() {
                recognitionTimedOut = true;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("text", resultText.get());
                    jsonObject.put("name", "");
                    jsonObject.put("duration", 0);
                    jsonObject.put("url", "");
                    jsonObject.put("femsgId", fullMsgId);
                    new NativeCallbackSender().sendJsonCallback(getWebView(), callback, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // This one WAV is the recorder's output, the converter's input, the source for file
        // recognition, duration and the Base64 stream, and it is deleted after an upload, a failed
        // upload or a skipped upload.
        File wavFile = AudioFileHelper.createFile();
        try {
            // An empty token leaves the token already held by the config unchanged.
            if (!TextUtils.isEmpty(token)) {
                SpeechConfigManager.getInstance().setToken(token);
            }
            continuousRecognizer = SpeechRecognizerManager.getInstance().createContinuousSession();
            continuousRecognizer.setListener(new SpeechRecognizerManager.RecognitionListenerAdapter() {
                @Override
                public void onCanceled(Object self, SpeechRecognitionCanceledEventArgs evt) {
                    super.onCanceled(self, evt);
                    // Runs the same stop as statuses 4 and 5 but leaves uploadEnabled as it is.
                    onPullRefreshTimeout();
                }

                @Override
                public void onSessionStarted() {
                    super.onSessionStarted();
                    runOnUiThread(this::updateDialog);
                }

                private void updateDialog() {
                    recordDialogView.show();
                }

                @Override
                public void onRecognized(Object self, SpeechRecognitionEventArgs evt) {
                    // Each final phrase is appended, and the 20000 ms timeout is re-armed after
                    // every one, so partial text goes to the page if no recognizing or recognized
                    // event follows within 20 seconds.
                    super.onRecognized(self, evt);
                    Log.e("AudioRecordWebActivity", "语音结束开始识别。。。");
                    if (evt.getResult().getReason() == ResultReason.RecognizedSpeech) {
                        // Live and file recognition both append each phrase's final text to the
                        // same buffer. Text is only added to it, never replaced.
                        resultText.set(resultText + evt.getResult().getText());
                        // Copies the running text into a static field of EmptyLogActivity.
                        EmptyLogActivity.logText = resultText.get();
                    }
                    mainHandler.removeCallbacks(recognizerTimeOutRunnable);
                    mainHandler.postDelayed(recognizerTimeOutRunnable, 20000);
                    recognitionTimedOut = false;
                }

                // 持续识别结果的回调
                @Override
                public void onRecognizing(Object s, SpeechRecognitionEventArgs e) {
                    Log.e("AudioRecordWebActivity", "语音识别结果回调");
                    if (e.getResult().getReason() == ResultReason.RecognizingSpeech) {
                        SpeechRecognitionResult speechResult = e.getResult();
                        Log.e("AudioRecordWebActivity", "语音识别到内容:" + speechResult.getText());
                        mainHandler.removeCallbacks(recognizerTimeOutRunnable);
                    }
                }

                @Override
                public void onSessionStopped(Object s, SessionEventArgs e) {
                    // Runs after the continuous recognizer stops; the 20-second timer is cancelled
                    // before the conversion and the follow-up work.
                    try {
                        mainHandler.removeCallbacks(recognizerTimeOutRunnable);
                        String wavFileStr = wavFile.getAbsolutePath();

                        String uploadPrefix = "";
                        String audioName = "";
                        File mp3 = null;
                        long duration = 0;

                        Mp3ConverterConfig converterConfig = new Mp3ConverterConfig();
                        converterConfig.setInputFile(wavFileStr);
                        File destFileObj = AudioFileHelper.createFile();
                        converterConfig.setOutputFile(destFileObj.getAbsolutePath());
                        // The converter writes to destFileObj's path; withExtension then gives the
                        // MP3 file, and a null result leaves the name, the url prefix and the
                        // duration empty or zero.
                        WavToMp3Converter.convert(converterConfig);

                        mp3 = AudioFileHelper.withExtension(destFileObj, "mp3");
                        if (mp3 != null) {
                            audioName = mp3.getName();
                            uploadPrefix = mp3.getName().replace(".mp3", "");
                            wavFileStr = AudioFileHelper.getFileUrl(mp3);
                            try {
                                // Duration comes from the WAV file and is later divided by 1000
                                // for the page, so a value of 12500 is sent as 12.
                                duration = WavDurationReader.getDuration(wavFile);
                            } catch (IOException ex) {
                                // The wrapped exception reaches the outer catch, which only prints
                                // it, so this stop sends no callback.
                                throw new RuntimeException(ex);
                            }
                        } else {
                            wavFileStr = "";
                        }
                        final String finalUploadPrefix = uploadPrefix;
                        final String finalWavFileStr = wavFileStr;
                        File finalMp3 = mp3;
                        String finalAudioName = audioName;
                        long finalDuration = duration;
                        // File recognition runs only when there is no text and the duration is
                        // positive; otherwise, even with empty text, the result goes straight to
                        // the page.
                        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(resultText.get()) && duration > 0) {
                            // 未识别到内容时，用录音文件重新识别，并启动超时倒计时
                            Log.e("AudioRecordWebActivity", "未直接识别到了内容，使用mp3文件进行识别 start");
                            // If the 25-second timer fires first, sendResult reports whatever text
                            // exists and marks the timeout, so this session's stop handler returns
                            // early.
                            mainHandler.postDelayed(recognizerTimeOutRunnable, 25000);
                            recognitionTimedOut = false;
                            // The file session reads the WAV path, not the MP3.
                            SpeechRecognizerManager.FileRecognizer recognizer = SpeechRecognizerManager.getInstance().createFileSession(wavFile.getAbsolutePath());
                            recognizer.setListener(new SpeechRecognizerManager.RecognitionListenerAdapter() {
                                @Override
                                public void onRecognized(Object s, SpeechRecognitionEventArgs e) {
                                    if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                                        SpeechRecognitionResult speechResult = e.getResult();
                                        // Appends to the same buffer that the live session used.
                                        resultText.set(resultText + speechResult.getText());
                                    }
                                }

                                @Override
                                public void onSessionStopped(Object s, SessionEventArgs e) {
                                    Log.e("AudioRecordWebActivity", "通过mp3识别到了内容，回到FE");
                                    mainHandler.removeCallbacks(recognizerTimeOutRunnable);
                                    // Stops a second callback from being sent after the timeout
                                    // runnable has already answered the page.
                                    if (recognitionTimedOut) {
                                        // 如果已经超时回调过了，不再回调
                                        Log.e("AudioRecordWebActivity", "识别超时了，什么都不做，直接return");
                                        return;
                                    }
                                    AudioRecordWebActivity.this.runOnUiThread(() -> uploadResult(resultText, finalAudioName, finalDuration, finalWavFileStr, fullMsgId, wavFile, callback, finalMp3, finalUploadPrefix));
                                }
                            });
                            recognizer.start();
                        } else {
                            Log.e("AudioRecordWebActivity", "直接识别到了内容，回到FE");

                            AudioRecordWebActivity.this.runOnUiThread(() -> uploadResult(resultText, finalAudioName, finalDuration, finalWavFileStr, fullMsgId, wavFile, callback, finalMp3, finalUploadPrefix));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Sends the full result first; afterwards, a non-empty MP3 is uploaded under
                // finalUploadPrefix when uploads are enabled, or the WAV is deleted when they are
                // not. Neither branch runs when the MP3 is missing or empty.
                private void uploadResult(AtomicReference<String> resultText, String finalAudioName, long finalDuration, String finalWavFileStr, String fullMsgId, File wavFile, String callback, File finalMp3, String finalUploadPrefix) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", resultText.get());
                        jsonObject.put("name", finalAudioName);
                        jsonObject.put("duration", finalDuration / 1000);
                        jsonObject.put("url", finalWavFileStr);
                        jsonObject.put("femsgId", fullMsgId);
                        // Reads the whole WAV into memory and embeds it as Base64.
                        jsonObject.put("stream", Base64Encoder.encode(FileUtils.readBytes(wavFile)));
                        // Uses the token saved in preferences, not the one passed to
                        // startRecording.
                        jsonObject.put("token", getToken());
                        new NativeCallbackSender().sendJsonCallback(getWebView(), callback, jsonObject);

                        if (finalMp3 != null && finalMp3.exists() && finalMp3.length() > 0) {
                            if (uploadEnabled.get()) {
                                UploadHelper.INSTANCE.uploadResource(AudioRecordWebActivity.this, finalMp3, finalUploadPrefix, resourceUpload -> notifyAudioUrl(callback,
                                        wavFile, resourceUpload), (code, errMsg) -> deleteOnError(wavFile, code, errMsg));
                            } else {
                                wavFile.delete();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Sends a second callback to the same callback id that carries only audioUrl, then
                // deletes the WAV even if building that JSON failed.
                private void notifyAudioUrl(String nativeFeCallBackId, File wavFile, ResourceUpload it) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("audioUrl", it.url);
                        new NativeCallbackSender().sendJsonCallback(getWebView(), nativeFeCallBackId, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wavFile.delete();
                }

                // Ignores the error code and message, and only deletes the WAV.
                private static void deleteOnError(File wavFile, int code, String errMsg) {
                    wavFile.delete();
                }
            });
            // The recognizer starts before its stream is taken and before the recorder starts, so
            // the first chunks already have a consumer.
            continuousRecognizer.start();
            PushAudioInputStream audioStream = continuousRecognizer.getAudioStream();
            // Set only after the recognizer has started; if an earlier step throws, the catch
            // leaves it false so that status 1 can try again.
            recording = true;
            long startTime = System.currentTimeMillis();
            AudioRecorderManager audioRecorderManager = AudioRecorderManager.getInstance();
            audioRecorderManager.setRecordingListener(new AudioRecorderManager.RecordingListener() {
                private int drawCount = 0;

                @Override
                public void onChunk(AudioChunk chunk) {
                    try {
                        audioStream.write(chunk.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(() -> updateVolume(chunk));
                }

                // Elapsed time is truncated to whole seconds; the amplitude is redrawn only on
                // even counts (2, 4, 6…), which is every second chunk.
                private void updateVolume(AudioChunk chunk) {
                    drawCount++;
                    long now = System.currentTimeMillis();
                    recordDialogView.setTime((now - startTime) / 1000);
                    // 每两次刷新一次音量
                    if (drawCount % 2 == 0) {
                        recordDialogView.setAmplitude(toVolumeLevel((byte) chunk.getDecibels()));
                    }
                }
            });

            String filePath = wavFile.getAbsolutePath();
            // The recorder limit is given in milliseconds.
            audioRecorderManager.startRecording(filePath, coundtDownTime * 1000);

            // onTick does nothing, so only onFinish matters.
            countDownTimer = new CountDownTimer(coundtDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Stops the recorder; finishTimeout then stops the recognizer, which leads to
                    // onSessionStopped with uploadEnabled left unchanged.
                    try {
                        audioRecorderManager.stopRecording();
                        runOnUiThread(this::finishTimeout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void finishTimeout() {
                    recordDialogView.hide();
                    recording = false;
                    continuousRecognizer.stop();
                    // The timer has already finished here, so it is cleared without being
                    // cancelled.
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }
                }
            };
            countDownTimer.start();

        } catch (Exception e) {
            recording = false;
            e.printStackTrace();
        }
    }


    /**
     * Returns the token saved in preferences under the same key that setupWebChromeClient reads.
     */
    private String getToken() {
        return PreferenceHelper.getString(CommonPreference.LAST_USER_SAVE_SPEAK_NET_TOKEN);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recording) {
            recording = false;
            AudioRecorderManager.getInstance().stopRecording();
            if (continuousRecognizer != null) {
                continuousRecognizer.stop();
            }
        }
        reportStopped();
    }

    /**
     * Stops the player and, when a callback id is present, sends currentTime 0 and status 5 with
     * messageId; a JSONException is rethrown as a RuntimeException.
     */
    private void reportStopped() {
        AudioPlayerManager.getInstance().stop();
        if (!TextUtils.isEmpty(playerCallback)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("currentTime", 0);
                jsonObject.put("status", 5);
                jsonObject.put("femsgId", messageId);
                new NativeCallbackSender().sendJsonCallback(getWebView(), playerCallback, jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the recognizer rather than stopping it, then releases the synthesizer and the
        // player and closes the config. Any exception is swallowed, which skips the remaining
        // steps.
        super.onDestroy();
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (continuousRecognizer != null) {
                continuousRecognizer.close();
                continuousRecognizer = null;
            }
            SpeechSynthesizerManager.getInstance().release();
            AudioPlayerManager.getInstance().release();
            SpeechConfigManager.getInstance().closeConfig();
        } catch (Exception ignored) {

        }
    }

    /**
     * Values below 50 map to 6; anything else maps to (v − 50) × 1.5 truncated to a byte, so 70
     * becomes 30 and 90 becomes 60.
     */
    private byte toVolumeLevel(byte volumeLevel) {
        return (byte) (volumeLevel < 50 ? 6 : (volumeLevel - 50) * 1.5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_record_hybrid_layout;
    }
}
