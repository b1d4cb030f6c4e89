/*
 * Process-wide wrapper around a playback backend that adds a progress loop, run once per second on
 * the main looper. Control calls are forwarded to the backend and then start or stop the loop:
 * play and resume start it, while pause, stop and release cancel it. The listener is stored in the
 * backend, and each tick reads it back from there to report preparing and position.
 */
package com.dradenor.msaudiosdk.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradenor.msaudiosdk.engine.player.ExoAudioPlayer;

/**
 * 音频播放引擎，支持播放、暂停、恢复、停止、释放和进度回调
 */
public class AudioPlayerManager {
    private static volatile AudioPlayerManager instance;
    /**
     * Set once when the manager is built; it is private and never reassigned in this class.
     */
    private PlayerBackend backend = new ExoAudioPlayer();

    private AudioPlayerManager() {

    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    public int getPosition() {
        return backend != null ? backend.getPosition() : 0;
    }

    public boolean isPlaying() {
        return backend != null && backend.isPlaying();
    }

    public void play(Context context, String fileUrl) {
        if (backend != null) {
            backend.load(context, fileUrl);
        }
        // The loop starts right away, so onPrepare fires on each tick while the backend is still
        // loading.
        startTicker();
    }

    public void pause() {
        if (backend != null) {
            backend.pause();
        }
        stopTicker();
    }

    public void resume() {
        if (backend != null) {
            backend.resume();
        }
        startTicker();
    }

    public void stop() {
        if (backend != null) {
            backend.stop();
        }
        stopTicker();
    }

    public void release() {
        if (backend != null) {
            backend.release();
        }
        stopTicker();
    }

    public void setListener(PlaybackListener l) {
        if (backend != null) {
            backend.setListener(l);
        }
    }

    public interface PlaybackListener {
        void onPrepare();

        void onProgress(int currentMs);

        void onComplete(int durMs);

        void onError(int reason);

        void onInfo(String code, String msg);
    }

    public interface PlayerBackend {
        void load(Context context, String url);

        void pause();

        void resume();

        void stop();

        void release();

        boolean isPlaying();

        boolean isPreparing();

        int getPosition();

        int getDuration();

        int getCurrentPosition();

        void setListener(PlaybackListener l);

        PlaybackListener getListener();
    }

    /**
     * Non-null only while the loop is active; stopTicker clears it and startTicker creates a new
     * one.
     */
    private Handler handler;
    /**
     * Runs once per second on the main looper while it is scheduled. Note that it reports
     * getCurrentPosition through onProgress and getDuration through onError.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (backend != null) {
                try {
                    boolean isPlaying = backend.isPlaying();
                    if (backend.isPreparing() && backend.getListener() != null) {
                        backend.getListener().onPrepare();
                    }
                    if (isPlaying && backend.getListener() != null) {
                        backend.getListener().onProgress(backend.getCurrentPosition());
                    }
                    // The tick is rescheduled every time, even when nothing is playing; only
                    // stopTicker, or an exception thrown before this line, ends the loop.
                    handler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (backend.getListener() != null)
                        backend.getListener().onError(backend.getDuration());
                }
            }
        }
    };

    private void stopTicker() {
        if (handler != null) {
            // Removal has to come before nulling, because a later handler could not cancel ticks
            // posted on this one.
            handler.removeCallbacks(progressTicker);
            handler = null;
        }
    }

    private void startTicker() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Removing first leaves at most one pending tick, so repeated play or resume calls do not
        // speed up the loop.
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
    }
}
