/*
 * Handles the "recording" request, acting only when the activity is an AudioRecordWebActivity. If
 * audio is playing it stops the shared player. When a player callback is stored (set by
 * PlayPauseAudioWebAction), it reports status 3 with the saved femsgId to that callback. It then
 * passes type, language, durationmax, callback and femsgId to activity.onStateChanged. This
 * happens at once, or through DelayedStartTask when playback was just stopped.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.AudioRecordWebActivity
import com.syronix.appfactory.hybrid.NativeCallbackSender
import com.dradenor.annotation.FeAction
import com.dradenor.msaudiosdk.engine.AudioPlayerManager
import org.json.JSONObject

@FeAction(name = "recording")
class RecordingWebAction : WebAction() {
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        if (activity is AudioRecordWebActivity) {
            var shouldDelayStart = false
            // Failures while stopping or notifying are only printed, and recording still starts.
            // If isPlaying throws, shouldDelayStart stays false.
            try {
                val isAudioPlaying = AudioPlayerManager.getInstance().isPlaying()

                shouldDelayStart = if (isAudioPlaying) {
                    AudioPlayerManager.getInstance().stop()
                    true
                } else {
                    false
                }

                if (activity is AudioRecordWebActivity) {
                    var activity1 = activity
                    var url = activity1.playerCallback
                    // The notice goes out whenever a callback is stored, even if nothing was
                    // playing; an empty value means no play request set one, so nothing is sent.
                    if (url.isNotEmpty()) {
                        val result = JSONObject().apply {
                            put("currentTime", 0)
                            put("status", 3)
                            put("femsgId", activity1.messageId)
                        }
                        // Unlike sendPlayStatus, this is sent on the current thread and carries no
                        // url or name.
                        val instance = NativeCallbackSender()
                        instance.sendJsonCallback(returnCallback.getWebview(), activity1.playerCallback, result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val type = jsonObject.optInt("type")
            val language = jsonObject.optString("language")
            // Missing keys give 0 for the numbers and an empty string for the text values.
            val durationMax = jsonObject.optInt("durationmax")
            val callback = jsonObject.optString("callback")
            val femsgId = jsonObject.optString("femsgId")

            // Playback was just stopped, so start recording after a short delay
            if (shouldDelayStart) {
                // A delay of 100 is passed to postDelayed, giving the just-stopped player time
                // before recording begins.
                AsyncExecutor.postDelayed(
                    DelayedStartTask(activity, type, language, durationMax, callback, femsgId),
                    100
                )
            } else {
                activity.onStateChanged(
                    type,
                    language,
                    durationMax,
                    callback,
                    femsgId
                )
            }
        }
    }

    /**
     * Carries one request's values into the delayed start. The cast in doWork holds because the
     * task is only created inside the AudioRecordWebActivity branch.
     */
    class DelayedStartTask(
        private val activity: Activity,
        private val type: Int,
        private val language: String,
        private val durationMax: Int,
        private val callback: String,
        private val femsgId: String
    ) : ThreadTask() {

        override fun doWork() {
            (activity as AudioRecordWebActivity).onStateChanged(
                type,
                language,
                durationMax,
                callback,
                femsgId
            )
        }
    }
}
