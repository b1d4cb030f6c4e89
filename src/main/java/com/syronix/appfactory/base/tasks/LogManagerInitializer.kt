package com.syronix.appfactory.base.tasks

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.startup.Initializer
import com.baidu.homework.common.utils.JsonUtils
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.base.LoggerInitializer
import com.syronix.common.logger.logcat.LoggerConfig
import com.syronix.common.logger.logcat.LogcatManager

/**
 * Log management initializer
 * Handles logging system initialization and configuration.
 * Dependencies: BaseApplicationInitializer
 */
class LogManagerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        LoggerInitializer.initLogger()
        setupLogUpload(context)
    }

    /**
     * Configures the logcat manager with tag, headers, URL callback and debug flag.
     */
    private fun setupLogUpload(context: Context) {
        val headers: HashMap<String, String> = HashMap()
        headers["type"] = "web_activity"

        val loggerConfig = LoggerConfig.Builder()
            .setTag("polyspeak")
            .setDirectory(BaseApplication.getVersionName())
            .setProvider(object : LoggerConfig.ConfigCallback {
                // Replaces the URL's own scheme, host and port with the configured host, then returns
                // the cookies CookieManager holds for the result.
                override fun getParam(url: String): String {
                    var params = url
                    val urlHost = Uri.parse(url).encodedAuthority
                    var httpType = "http://$urlHost"
                    // Any URL starting with "https" is taken as secure; everything else as "http".
                    if (url.startsWith("https")) {
                        httpType = "https://$urlHost"
                    }
                    val baseUrl = com.syronix.appfactory.base.Config.getHostUrl()
                    params = params.replace(httpType, baseUrl)
                    params = CookieManager.getInstance().getCookie(params) ?: ""
                    return params
                }

                // -1 serves as the user id for every upload.
                override fun getUid(): Long = -1
            })
            .setHeaders(headers)
            .setDebugEnabled(BaseApplication.isQaMode())
            .build()

        LogcatManager.getInstance().init(context, loggerConfig)
    }

    /**
     * Parses the string as a list and joins its elements with "; ".
     */
    fun joinParsedList(param: String?): String {
        // Input that parses to no list yields an empty list and so an empty string; for example
        // ["a","b"] gives "a; b".
        var list = JsonUtils.parseList(param, String::class.java)
        if (list == null) {
            list = ArrayList()
        }
        val result = TextUtils.join("; ", list)
        return result ?: ""
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(BaseApplicationInitializer::class.java)
    }
}
