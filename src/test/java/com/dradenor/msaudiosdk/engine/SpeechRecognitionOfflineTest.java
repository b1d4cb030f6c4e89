package com.dradenor.msaudiosdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradenor.msaudiosdk.ToneWav;
import com.dradenor.msaudiosdk.engine.config.SpeechConfigManager;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** With no speech service to reach, a live session ends on the manager's canceled path, then stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeechRecognitionOfflineTest {

    @Test
    public void liveSessionReportsConnectionFailure() throws Exception {
        SpeechConfigManager.getInstance().init("sts-token", "local"); // what /sts/azure hands out
        List<Object> events = new CopyOnWriteArrayList<>();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        SpeechRecognizerManager.ContinuousRecognizer session = SpeechRecognizerManager.getInstance().createContinuousSession();
        session.setListener(new SpeechRecognizerManager.RecognitionListenerAdapter() {
            @Override
            public void onSessionStarted() {
                started.countDown();
            }

            @Override
            public void onCanceled(Object sender, SpeechRecognitionCanceledEventArgs e) {
                events.add(e);
            }

            @Override
            public void onSessionStopped(Object sender, SessionEventArgs s) {
                events.add(s);
                stopped.countDown();
            }
        });
        session.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        session.getAudioStream().write(ToneWav.pcm(1600)); // the recorder's first chunk
        assertTrue(stopped.await(5, TimeUnit.SECONDS));

        assertEquals(2, events.size());
        SpeechRecognitionCanceledEventArgs canceled = (SpeechRecognitionCanceledEventArgs) events.get(0);
        assertEquals(CancellationReason.Error, canceled.getReason());
        assertEquals(CancellationErrorCode.ConnectionFailure, canceled.getErrorCode());
        assertTrue(canceled.getErrorDetails().contains("'local'"));
        session.close();
    }
}
