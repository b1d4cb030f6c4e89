package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import android.net.Uri
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.widget.HybridWebView
import com.quatanix.app.AudioRecordWebActivity
import com.syronix.appfactory.hybrid.NativeCallbackSender
import com.dradenor.annotation.FeAction
import com.dradenor.audio.AudioFileStore
import com.dradenor.msaudiosdk.engine.AudioPlayerManager
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors

@FeAction(name = "playPauseAudio")
class PlayPauseAudioWebAction : WebAction() {

    /**
     * One worker thread, so starts queued by playAudio run one after another in the order they
     * were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val webHelper = NativeCallbackSender()

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        val url = jsonObject.optString("url")
        val name = jsonObject.optString("name")
        val type = jsonObject.optInt("type")
        val callback = jsonObject.optString("callback")
        val femsgId = jsonObject.optString("femsgId")
        // Stored so RecordingWebAction can tell this same callback, with this femsgId, that
        // playback stopped when recording begins.
        if (activity is AudioRecordWebActivity) {
            activity.playerCallback = callback;
            activity.messageId = femsgId;
        }
        // optInt gives 0 for a missing type, and any value outside 1 to 4 does nothing and sends
        // no reply. Pause, stop and resume all report status 3 with currentTime 0 without checking
        // what the player did.
        when (type) {
            1 -> { // Play audio
                resolveAudioFile(activity, callback, url, name, returnCallback, femsgId)
            }

            2 -> { // Pause audio
                AudioPlayerManager.getInstance().pause()
                sendPlayStatus(activity, 0, url, name, 3, returnCallback, callback, femsgId)
            }

            3 -> { // Stop audio
                AudioPlayerManager.getInstance().stop()
                sendPlayStatus(activity, 0, url, name, 3, returnCallback, callback, femsgId)
            }

            4 -> { // Resume audio
                AudioPlayerManager.getInstance().resume()
                sendPlayStatus(activity, 0, url, name, 3, returnCallback, callback, femsgId)
            }
        }
    }

    private fun resolveAudioFile(
        activity: Activity,
        callback: String,
        url: String?,
        name: String?,
        returnCallback: HybridWebView.ReturnCallback,
        femsgId: String
    ) {
        // A null or empty result means nothing is played and the page receives no status at all.
        val audioPath: String? = when {
            // With no url, the name is looked up in AudioFileStore and used only if that file
            // exists on disk.
            url.isNullOrEmpty() -> {
                if (!name.isNullOrEmpty()) {
                    val audioFile = AudioFileStore.getFileByName(name)
                    if (audioFile != null && audioFile.exists()) audioFile.absolutePath else null
                } else null
            }

            url.startsWith("http") -> {
                val fileKey = Uri.parse(url).lastPathSegment
                val existingFile = AudioFileStore.getCachedFile(fileKey)
                val cachedFilePath = if (existingFile != null && existingFile.exists()) existingFile.absolutePath else url

                if (AudioPlayerManager.getInstance().getPosition() == 0) {
                    cachedFilePath
                } else {
                    if (cachedFilePath != null && cachedFilePath.startsWith("http")) {
                        val holder = AudioFileCallback(url, this, activity, name, returnCallback, callback, femsgId)
                        NetDownloader.download(activity, url, holder, object : NetDownloader.NetErrorListener() {
                            override fun onErrorResponse(e: NetError) {
                                sendPlayStatus(activity, 0, url, name, 5, returnCallback, callback, femsgId)
                            }
                        })
                        // Returns early, so playback continues in
                        // AudioFileCallback.onAudioFileReady once the download succeeds.
                        return
                    } else {
                        cachedFilePath
                    }
                }
            }

            // A missing cached file yields an empty string, which the check below treats the same
            // as null.
            url.startsWith("hire://audio/") -> {
                val fileKey = Uri.parse(url).lastPathSegment
                val audioFile = AudioFileStore.getCachedFile(fileKey)
                audioFile?.absolutePath ?: ""
            }

            else -> null
        }

        if (!audioPath.isNullOrEmpty()) {
            playAudio(activity, url, name, returnCallback, callback, audioPath, femsgId)
        }
    }

    private fun playAudio(
        activity: Activity,
        url: String?,
        name: String?,
        returnCallback: HybridWebView.ReturnCallback,
        callback: String,
        audioPath: String?,
        femsgId: String
    ) {
        // Position 0 starts playback on the calling thread and 1 on the executor; any other value
        // starts nothing.
        when (AudioPlayerManager.getInstance().getPosition()) {
            0 -> { // Play on the calling thread
                startAudioPlayer(activity, url, name, returnCallback, callback, femsgId, audioPath)
            }

            1 -> { // Play on the background executor
                executor.execute {
                    startAudioPlayer(activity, url, name, returnCallback, callback, femsgId, audioPath)
                }
            }
        }
    }

    private fun startAudioPlayer(
        activity: Activity,
        url: String?,
        name: String?,
        returnCallback: HybridWebView.ReturnCallback,
        callback: String,
        femsgId: String,
        audioPath: String?
    ) {
        val audioPlayerManager = AudioPlayerManager.getInstance()
        // Each start installs a new listener carrying this request's url, name, callback and
        // femsgId. Status codes sent are 2 prepare, 1 progress, 5 complete and 4 error.
        audioPlayerManager.setListener(object : AudioPlayerManager.PlaybackListener {
            override fun onPrepare() {
                sendPlayStatus(activity, 0, url, name, 2, returnCallback, callback, femsgId)
            }

            override fun onInfo(wavPath: String?, pcmPath: String?) {
                // In mode 0, when both paths are present and the player's path is an http url
                // naming .mp3 or .wav, the pcm file is converted to that format; the result is not
                // used here.
                if (AudioPlayerManager.getInstance().getPosition() == 0) {
                    if (!wavPath.isNullOrEmpty() && !pcmPath.isNullOrEmpty()) {
                        if (wavPath.startsWith("http") && wavPath.contains(".mp3")) {
                            AudioFileStore.convertAudio(File(pcmPath), "mp3")
                        } else if (wavPath.startsWith("http") && wavPath.contains(".wav")) {
                            AudioFileStore.convertAudio(File(pcmPath), "wav")
                        }
                    }
                }
            }

            override fun onProgress(position: Int) {
                sendPlayStatus(activity, position, url, name, 1, returnCallback, callback, femsgId)
            }

            override fun onComplete(position: Int) {
                sendPlayStatus(activity, position, url, name, 5, returnCallback, callback, femsgId)
            }

            override fun onError(position: Int) {
                sendPlayStatus(activity, position, url, name, 4, returnCallback, callback, femsgId)
            }
        })
        audioPlayerManager.play(activity, audioPath)
    }

    private fun sendPlayStatus(
        activity: Activity,
        currentTime: Int?,
        url: String?,
        name: String?,
        status: Int,
        returnCallback: HybridWebView.ReturnCallback,
        callback: String,
        femsgId: String
    ) {
        // A null currentTime becomes 0, and JSONObject.put with a null url or name leaves that key
        // out.
        val result = JSONObject().apply {
            put("currentTime", currentTime ?: 0)
            put("status", status)
            put("url", url)
            put("name", name)
            put("femsgId", femsgId)
        }
        // Listener callbacks and the executor can run off the main thread, so the web view call is
        // posted to the UI thread.
        activity.runOnUiThread {
            webHelper.sendJsonCallback(returnCallback.getWebview(), callback, result)
        }
    }

    /**
     * Keeps one download request's values so the finished file is played and reported with the
     * same callback and femsgId.
     */
    class AudioFileCallback(
        private val url: String,
        private val action: PlayPauseAudioWebAction,
        private val activity: Activity,
        private val name: String?,
        private val returnCallback: HybridWebView.ReturnCallback,
        private val callback: String,
        private val femsgId: String
    ) : NetDownloader.NetResponseListener<Any>() {
        override fun onResponse(response: Any?) {
            onAudioFileReady(response as File)
        }

        fun onAudioFileReady(audioFile: File) {
            // The format comes from the url, and .wav is checked before .mp3, so a url containing
            // both is treated as wav.
            val fileKey = when {
                url.contains(".wav") -> "wav"
                url.contains(".mp3") -> "mp3"
                else -> ""
            }
            // A null conversion result becomes an empty path, and then nothing is played.
            var audioPath = AudioFileStore.convertAudio(audioFile, fileKey)?.absolutePath ?: ""
            if (!audioPath.isNullOrEmpty()) {
                // Goes back through playAudio so the position check chooses the thread again.
                action.playAudio(activity, url, name, returnCallback, callback, audioPath, femsgId)
            }
        }
    }
}
