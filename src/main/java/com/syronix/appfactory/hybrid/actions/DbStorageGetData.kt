/*
 * Answers the page's "dbStorageGet" call with a stored value looked up by the request's "saveKey".
 * The lookup runs as the first task given to AsyncExecutor.executeThenPost. The second task then
 * hands the result to the page through the return callback. The `data` field carries the result
 * from the first task to the second.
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
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "dbStorageGet")
class DbStorageGetData : WebAction() {

    companion object

    /**
     * Set by the worker task and read by the posted task; holds the JSON text that is returned to
     * the page.
     */
    var data: String? = null

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // optString gives "" when "saveKey" is absent, so the lookup still runs, with an empty
        // key.
        val saveKey = jsonObject.optString("saveKey")
        // Load the record off the main thread, then deliver the result on the main thread
        AsyncExecutor.executeThenPost(object : ThreadTask() {
            override fun doWork() {
                data = buildResultJson(ImStorageManager.loadRecord(saveKey))
            }
        }, object : ThreadTask() {
            override fun doWork() {
                returnCallback.call(data)
            }
        })
    }

    /**
     * Wraps the record's value as {"data": value}; a null record gives {"data":""}, so the page
     * always gets the "data" key. For example, a record holding "abc" gives {"data":"abc"}.
     */
    fun buildResultJson(record: CacheRecord?): String {
        return try {
            JSONObject().apply {
                put("data", record?.value ?: "")
            }.toString()
        } catch (e: JSONException) {
            // If building the JSON fails, the page receives an empty string instead of an object.
            e.printStackTrace()
            ""
        }
    }
}
