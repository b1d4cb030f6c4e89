/*
 * Maps a URL to a file in the cache directory. parseUrl splits the URL into its parts and query
 * values, and getCacheFile then uses only the flattened path as the file name.
 */
package com.quatanix.app.common.managers

import android.net.Uri
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.NumberParser
import java.io.File

object CacheFileResolver {
    /**
     * Only path can be read from outside; the other fields still take part in equality and
     * toString.
     */
    data class Info(
        private val url: String,
        private val uri: Uri?,
        private val width: Int,
        private val height: Int,
        private val scheme: String?,
        private val host: String?,
        val path: String?,
        private val timestamp: String?
    )

    fun parseUrl(url: String?): Info? {
        if (url == null) {
            return null
        }
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val host = uri.host
        /**
         * Width and height are read from the query through NumberParser, with 0 passed as its
         * second argument.
         */
        val width = NumberParser.parseInt(uri.getQueryParameter("width"), 0)
        val height = NumberParser.parseInt(uri.getQueryParameter("height"), 0)
        val timestamp = uri.getQueryParameter("timestamp")
        val path = uri.path.let {
            when {
                // 以 "/" 开头时去掉路径中所有的 "/"
                it != null && it.startsWith("/") -> {
                    // Every slash is removed, not just the leading one: "/img/a.png" becomes
                    // "imga.png", so nested paths collapse into one flat file name.
                    it.replace("/", "")
                }
                else -> it
            }

        }
        return Info(url, uri, width, height, scheme, host, path, timestamp)
    }


    private fun resolvePath(url: String?): String? = parseUrl(url)?.path


    private fun cacheFileFor(key: String) =
        File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), key)

    fun getCacheFile(url: String): File {
        val key = resolvePath(url)
        return cacheFileFor(key ?: "")
    }


}
