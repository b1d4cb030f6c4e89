/*
 * Reads saveKey from the page's arguments and deletes that one row on a worker thread, with no
 * reply.
 */
package com.syronix.appfactory.hybrid.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.appfactory.database.ImStorageManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/** Removes the record that dbStorageSave keeps under the page's saveKey. */
@FeAction(name = "dbStorageDelete")
class DbStorageDeleteData : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // optString gives an empty string when saveKey is missing, and that is still passed to
        // delete.
        val saveKey = jsonObject.optString("saveKey")
        // The key is read before the hand-off, so the worker never touches the JSON object; the
        // delete is not waited for.
        AsyncExecutor.execute(object : ThreadTask() {
            override fun doWork() {
                ImStorageManager.getDatabase(activity).getDao().delete(saveKey)
            }
        })
    }
}
