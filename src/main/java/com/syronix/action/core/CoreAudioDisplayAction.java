/*
 * Plays one audio URL at a time for the page through a single MediaPlayer kept in static fields,
 * so every instance of the action shares it. Each call first ends any playback that is still
 * running and answers that earlier caller with status 0. It then either answers at once (stop
 * request) or starts an asynchronous prepare. The page gets its answer later, from the completion
 * or error listener. finish() is the one place that releases a player, clears the shared fields
 * and answers the caller.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.media.MediaPlayer;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * core_audioDisplay {url, play}: plays the audio at url (play 1) or stops it (play 0); the reply
 * {status: 1} comes when playing has ended, {status: 0} when it failed or was stopped.
 */
public class CoreAudioDisplayAction extends WebAction {

    /**
     * Shared by all instances; playerCallback always belongs to this player, and both are set
     * together and cleared together.
     */
    private static MediaPlayer player;
    private static HybridWebView.ReturnCallback playerCallback;

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        // Runs for every request, so a new play request also stops the old one and the old caller
        // gets status 0.
        stop();
        // A missing "play" counts as 1, so {url} alone starts playback.
        if (params.optInt("play", 1) != 1) {
            callback.call(new JSONObject().put("status", 0));
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playerCallback = callback;
        try {
            mediaPlayer.setDataSource(params.optString("url"));
            // start() runs only after prepareAsync() completes, so onAction returns before any
            // sound plays.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> finish(mp, callback, 1));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finish(mp, callback, 0);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and the page gets only the status 0 answer.
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            finish(mediaPlayer, callback, 0);
        }
    }

    /**
     * Synchronized with finish() on the class, so the check and release of the shared player
     * cannot interleave with a listener finishing it.
     */
    private static synchronized void stop() {
        if (player != null) {
            finish(player, playerCallback, 0);
        }
    }

    private static synchronized void finish(MediaPlayer mediaPlayer, HybridWebView.ReturnCallback callback, int status) {
        mediaPlayer.release();
        // A late listener from an older, already replaced player must not clear the fields of the
        // newer one. Only the current player resets them.
        if (player == mediaPlayer) {
            player = null;
            playerCallback = null;
        }
        try {
            callback.call(new JSONObject().put("status", status));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
