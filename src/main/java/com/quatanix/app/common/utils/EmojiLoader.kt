/*
 * Reads emoji.txt from the app assets as UTF-8, one entry per line, the first time emojiList is
 * accessed.
 */
package com.quatanix.app.common.utils

import com.baidu.homework.base.AppFlags
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object EmojiLoader {
    private val emojiList by lazy {
        readEmojiList()
    }

    private fun readEmojiList(): List<String> {
        try {
            val inputStream = AppFlags.getApplication().assets.open("emoji.txt")
            return BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).readLines()
        } catch (e: Exception) {
            // Any failure while opening or reading is rethrown as an IOException.
            throw IOException("获取emoji列表失败，查看assets文件夹")
        }
    }
}
