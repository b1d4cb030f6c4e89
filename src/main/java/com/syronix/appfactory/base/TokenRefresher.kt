/*
 * Keeps a network token fresh by requesting it repeatedly, saving the token and region to
 * preferences and passing them to an optional listener. start posts the first request. Each
 * success schedules the next request after eight minutes, and each failure retries after five
 * seconds, but only while the refreshing flag is set. stop clears that flag and removes any
 * pending request, while a reply already in flight is still saved and reported.
 */
package com.syronix.appfactory.base

import android.os.Handler
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceHelper
import com.syronix.appfactory.common.CommonPreference
import com.syronix.appfactory.common.net.model.v1.OverseaspassportGetToken

class TokenRefresher {
    private var listener: TokenUpdateListener? = null
    /**
     * Made without a Looper argument, so it binds to the Looper of the thread that builds this
     * object. That thread must have a Looper, and the scheduled refreshes run on it.
     */
    private val handler = Handler()
    private var refreshing = false

    fun start() {
        refreshing = true
        handler.post(refreshTask)
    }

    fun stop() {
        refreshing = false
        handler.removeCallbacks(refreshTask)
    }

    private fun runRefresh() {
        requestToken()
    }

    fun requestToken() {
        NetDownloader.request(
            BaseApplication.getApplication(),
            OverseaspassportGetToken.Input.buildInput(),
            object : NetDownloader.NetResponseListener<OverseaspassportGetToken>() {
                override fun onResponse(response: OverseaspassportGetToken) {
                    try {
                        // Rescheduling comes before saving and notifying, so an exception in those
                        // steps is only printed and does not end the loop. The delay is 8 * 60 *
                        // 1000 = 480000 ms.
                        if (refreshing) {
                            handler.postDelayed(refreshTask, (8 * 60 * 1000).toLong())
                        }
                        PreferenceHelper.putString(
                            CommonPreference.LAST_USER_SAVE_SPEAK_NET_TOKEN,
                            response.data
                        )
                        PreferenceHelper.putString(
                            CommonPreference.LAST_USER_SAVE_SPEAK_NET_REGION,
                            response.region
                        )
                        if (listener != null) {
                            listener!!.onUpdate(response.data, response.region)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            object : NetDownloader.NetErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    if (refreshing) {
                        handler.postDelayed(refreshTask, (5 * 1000).toLong())
                    }
                }
            })
    }

    fun setListener(listener: TokenUpdateListener?) {
        this.listener = listener
    }

    private val refreshTask = Runnable { runRefresh() }


    interface TokenUpdateListener {
        fun onUpdate(token: String?, region: String?)
    }
}
