/*
 * Hosts the login flow in a navigation graph and applies an immersive status bar each time the
 * screen starts. The launching intent's "source" extra is handed on as the graph's start
 * arguments. The companion builds intents carrying the same extra: one opens this screen, and two
 * clear the current task and open InitActivity or IndexActivity as the root of a new one.
 */
package com.quatanix.app.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.baidu.homework.common.utils.StatusBarUtils
import com.partner.ai.R
import com.quatanix.app.IndexActivity
import com.quatanix.app.InitActivity
import com.syronix.appfactory.activity.base.BaseActivity
import com.syronix.appfactory.immersive.StatusBarHelper

class UserLoginActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context?, source: String?): Intent {
            return Intent(context, UserLoginActivity::class.java).apply {
                putExtra("source", source)
            }
        }

        @JvmStatic
        fun createInitIntent(context: Context?, source: String?): Intent {
            return Intent(context, InitActivity::class.java).apply {
                putExtra("source", source)
                // CLEAR_TASK only works together with NEW_TASK; the target becomes the only
                // activity in a new task, dropping this screen and everything behind it.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        @JvmStatic
        fun createIndexIntent(context: Context?, source: String?): Intent {
            return Intent(context, IndexActivity::class.java).apply {
                putExtra("source", source)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_login)
        val source = intent.getStringExtra("source")
        val args = Bundle().apply { putString("source", source) }
        // The cast throws if the layout's nav_host_fragment_content is absent or is not a
        // NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment).navController
        // Passing args to setGraph makes "source" reach the start destination as its arguments,
        // possibly null.
        navController.setGraph(R.navigation.nav_graph_new, args)
    }

    /**
     * Only builds a new StatusBarHelper for this activity on each call.
     */
    private fun checkMainThread(): StatusBarHelper {
        val activity = this@UserLoginActivity
        return StatusBarHelper(activity)
    }

    override fun useImmersiveStyle(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the immersive style is applied again when the user comes back
        // from another screen.
        checkMainThread().setupImmersive()
        StatusBarUtils.applyStatusBar(this)
    }
}
