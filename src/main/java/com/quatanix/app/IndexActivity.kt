/*
 * Hosts the home screen, where IndexTabHelper ties a ViewPager2 to an IndexTabLayout and a guard
 * stops the tab at position 2 from opening until the user has really logged in. onCreate marks the
 * activity alive, builds the views, and 500 ms later routes any "url" extra through UrlRouter. A
 * TabStateWatcher keeps currentTabIndex and motionEnabled up to date. The application monitor is
 * started in initView and stopped in onDestroy, which also cleans up DirectoryManager. To exit,
 * back must be pressed twice within two seconds, and the second press ends the whole process.
 */
package com.quatanix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.baidu.homework.common.ui.dialog.ActivityDialog
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.StatusBarUtils
import com.google.android.material.tabs.TabLayout
import com.partner.ai.R
import com.quatanix.app.user.account.AccountManager
import com.quatanix.app.user.account.ResultListener
import com.quatanix.app.user.account.UserSessionManager
import com.quatanix.app.widgets.IndexTabLayout
import com.syronix.appfactory.HyLoadingProvider
import com.syronix.page.activity.CompatTitleActivity
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.common.utils.UrlRouter
import com.syronix.appfactory.immersive.StatusBarHelper
import com.syronix.plugin.qa.QaPluginHelper
import com.dradenor.base.annotation.PageMarker
import com.dradenor.tabstate.TabStateWatcher
import com.dradenor.tabstate.api.TabIndexProvider

@PageMarker
class IndexActivity : CompatTitleActivity(), TabIndexProvider {
    private var tabLayout: IndexTabLayout? = null
    private var pagerAdapter: IndexTabHelper? = null
    private var motionLayout: MotionLayout? = null
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast because the current time minus 0 exceeds 2000.
     */
    private var lastBackPressTime: Long = 0

    private var motionEnabled = false
    /**
     * Last index reported by TabStateWatcher and returned through TabIndexProvider; it stays 0
     * until the first report.
     */
    private var currentTabIndex: Int = 0

    private var homePager: ViewPager2? = null

    /**
     * Passed to IndexTabHelper.setup; it only delegates to DefaultTabListener, so tab selection
     * keeps the default behaviour.
     */
    class TabSelectListener : IndexTabHelper.DefaultTabListener() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            super.onTabSelected(tab)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the public companion flag already reads true during
        // base-class setup; onDestroy clears it.
        isActivityAlive = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        this.setStatusBarImmersive(true)
        // Must follow setContentView, because initView looks up its views by id.
        this.initView()
        // Routing runs on AsyncExecutor 500 ms after onCreate, once the home views exist; a
        // missing or empty "url" extra does nothing.
        AsyncExecutor.postDelayed(object : ThreadTask() {
            override fun doWork() {
                val url: String? = intent.getStringExtra("url")
                if (TextUtils.isEmpty(url) == false) {
                    UrlRouter.openUrl(this@IndexActivity, url)
                }
            }
        }, 500)
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.apm.applog.R.color.white))
    }

    override fun getCurrentTabIndex(): Int {
        return this.currentTabIndex
    }

    override fun onStart() {
        super.onStart()
        StatusBarUtils.applyStatusBarMode(this)
    }

    fun initView() {
        this.setTitleBarVisible(false)
        // The layout must contain both views with these exact types, or these casts throw before
        // the helper is set up.
        this.homePager = this.findViewById<View>(R.id.index_home_pager) as ViewPager2
        this.tabLayout = this.findViewById<View>(R.id.index_home_tab_layout) as IndexTabLayout
        this.pagerAdapter = IndexTabHelper()
        this.pagerAdapter?.setup(this, this.homePager!!, this.tabLayout!!, TabSelectListener())
        //设置拦截点击事件
        this.tabLayout?.setBeforeChangeListener(IndexTabLayout.BeforeChangeListener { tab ->
            run should@{
                // A true result marks the click as intercepted; only the tab at position 2 is
                // intercepted, and only while UserSessionManager reports no real login.
                if (tab == this.pagerAdapter?.getTab(2) && !UserSessionManager.isRealLogin()) {
                    // Login Required
                    AccountManager.instance.addListener(
                        this@IndexActivity,
                        object : ResultListener() {
                            // After login completes, fragments 0, 1 and 2 are asked to retry so
                            // they reload in the logged-in state; the blocked tab is not selected
                            // here.
                            override fun onDone() {
                                (this@IndexActivity.pagerAdapter?.getFragment(0) as HyLoadingProvider.CanRefresh)?.onRetry()
                                (this@IndexActivity.pagerAdapter?.getFragment(1) as HyLoadingProvider.CanRefresh)?.onRetry()
                                (this@IndexActivity.pagerAdapter?.getFragment(2) as HyLoadingProvider.CanRefresh)?.onRetry()
                            }

                            // Cancelling login leaves both the tabs and the fragments unchanged.
                            override fun onCancel() {
                            }
                        }
                    )
                    return@should true
                } else {
                    return@should false
                }
            }
        })
        // May be null if the layout lacks this id; both playMotion methods then do nothing.
        this.motionLayout = this.findViewById<MotionLayout>(R.id.index_home_tab_motion_layout)
        val content: View? = this.findViewById<View>(android.R.id.content)
        content?.setBackgroundColor(Color.WHITE)
        // Bottom padding equal to the navigation bar height keeps content from drawing under it.
        content?.setPadding(0, 0, 0, createStatusBarHelper().getNavBarHeightValue())
        // Each report overwrites both fields; allowed feeds motionEnabled and index feeds
        // getCurrentTabIndex.
        TabStateWatcher(this as Activity).watch { allowed, index ->
            this@IndexActivity.motionEnabled = allowed
            this@IndexActivity.currentTabIndex = index
        }
        (BaseApplication.getApplication() as BaseApplication).startMonitor()
    }

    private fun createStatusBarHelper(): StatusBarHelper {
        return StatusBarHelper(this as Activity)
    }

    /**
     * Animates the tab MotionLayout to its end state; playMotionToStart below returns it to the
     * start state.
     */
    fun playMotionToEnd() {
        if (this.motionLayout != null) {
            this.motionLayout?.transitionToEnd()
        }
    }

    fun playMotionToStart() {
        if (this.motionLayout != null) {
            this.motionLayout?.transitionToStart()
        }
    }

    override fun onStop() {
        super.onStop()
        // In QA mode, a QA check and report run every time the home screen stops.
        if (BaseApplication.isQaMode()) {
            QaPluginHelper.check()
            QaPluginHelper.report()
        }
    }

    override fun isFullScreenAllowed(): Boolean {
        return true
    }

    override fun isBackPressExitEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Action 0 is KeyEvent.ACTION_DOWN, so only the press is counted and the release is
        // ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            // Example: a press at 10000 ms shows the toast and records 10000; a press at 11500
            // (1500 later) exits; a press at 12500 (2500 later) would show the toast again and
            // reset the timer.
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                ActivityDialog.showToast(this.getString(R.string.home_index_re_confirm_text))
                this.lastBackPressTime = System.currentTimeMillis()
            } else {
                this.finish()
                // finish alone would leave the process alive; exit(0) ends it right after the
                // activity closes.
                System.exit(0)
            }
            // Returning true consumes every back press, so the base class never handles back here.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        isActivityAlive = false
        val application = BaseApplication.getApplication() as BaseApplication
        // Pairs with startMonitor in initView.
        application.stopMonitor()

        DirectoryManager.cleanUp()
    }

    companion object IntentFactory {
        @JvmField
        var isActivityAlive: Boolean = false

        @JvmStatic
        fun createNewTaskIntent(context: Context?): Intent {
            val intent = Intent(context, IndexActivity::class.java)
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP finishes any
            // activities above an existing IndexActivity in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
