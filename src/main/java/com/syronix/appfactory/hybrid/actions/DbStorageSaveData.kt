/*
 * Stores a key/value pair sent by the page's "dbStorageSave" call, for DbStorageGetData to read
 * back by the same key. The save runs as the first task given to AsyncExecutor.executeThenPost.
 * The posted task is empty, so the page is never answered.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.appfactory.database.CacheRecord
import com.syronix.appfactory.database.ImStorageManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "dbStorageSave")
class DbStorageSaveData : WebAction() {

    companion object {}

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        AsyncExecutor.executeThenPost(object : ThreadTask() {
            override fun doWork() {
                ImStorageManager.saveRecord(toEntry(jsonObject))
            }
        }, object : ThreadTask() {
            // Nothing to report back: the callback is not called, even when the save completes.
            override fun doWork() {
            }
        })
    }

    /**
     * Builds the record from "saveKey" and "saveData"; optString turns a missing field into "", so
     * a request without "saveData" stores an empty value under its key.
     */
    fun toEntry(jsonObject: JSONObject): CacheRecord {
        val saveKey = jsonObject.optString("saveKey")
        val saveData= jsonObject.optString("saveData")

        return CacheRecord(saveKey, saveData)
    }
}
