/*
 * Chooses the network environment, then initialises NetDownloader at startup. initNetConfig runs
 * first, a saved "env" preference may then override the environment, and the client is set up last
 * with Config's common parameters.
 */
package com.syronix.appfactory.base.tasks

import android.content.Context
import android.text.TextUtils
import androidx.startup.Initializer
import com.baidu.homework.common.net.NetDownloader
import com.syronix.appfactory.base.Config
import com.syronix.appfactory.common.PreferenceStore

/**
 * Network management initializer
 * Handles network client initialization and configuration.
 * Dependencies: BaseApplicationInitializer, ArouterManagerInitializer
 */
class NetworkManagerInitializer : Initializer<Unit> {

    /**
     * Initializes network configuration including environment setup and network client.
     */
    override fun create(context: Context) {
        com.syronix.appfactory.base.Config.initNetConfig()
        val envConfig = PreferenceStore.getInstance().getString("env", "")
        // An empty value keeps what initNetConfig set. A name that matches no Config.Env constant
        // makes valueOf throw; that is printed and also keeps the earlier setting.
        if (!TextUtils.isEmpty(envConfig)) {
            try {
                val env = Config.Env.valueOf(envConfig)
                if (env === Config.Env.TEMP) {
                    // For a saved "TEMP", the host comes from "env_content" and is written onto
                    // the shared TEMP constant itself, so it holds for the rest of the process.
                    env.host = PreferenceStore.getInstance().getString("env_content", "")
                }
                com.syronix.appfactory.base.Config.setEnv(env)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        initNetworkClient(context)
    }

    /**
     * Initializes the network client with the common parameters.
     */
    private fun initNetworkClient(context: Context) {
        NetDownloader.init(context, com.syronix.appfactory.base.Config.getCommonParams())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            BaseApplicationInitializer::class.java,
            ArouterManagerInitializer::class.java
        )
    }
}
