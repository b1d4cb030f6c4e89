/*
 * Stops the shared AudioPlayerManager instance, whichever page started the sound; the action takes
 * no arguments and sends no reply.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.msaudiosdk.engine.AudioPlayerManager
import org.json.JSONObject

/** Stops the audio that playPauseAudio plays. */
@FeAction(name = "stopplayer")
class StopPlayerWebAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        AudioPlayerManager.getInstance().stop()
    }
}
