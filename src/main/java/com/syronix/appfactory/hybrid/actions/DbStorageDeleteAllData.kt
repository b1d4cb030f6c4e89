/*
 * Empties the pages' key-value store on a worker thread and returns at once with no reply.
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

/** Removes every record of the pages' key-value store. */
@FeAction(name = "dbStorageDeleteAll")
class DbStorageDeleteAllData : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // The disk work runs off the UI thread through AsyncExecutor, and the page isn't told when
        // it ends, so a read right after may still see old records.
        AsyncExecutor.execute(object : ThreadTask() {
            override fun doWork() {
                // getDatabase keeps only the activity's application context.
                ImStorageManager.getDatabase(activity).getDao().clear()
            }
        })
    }
}
