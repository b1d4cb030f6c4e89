/*
 * Runs the launch screen. Privacy consent comes first, and declining it ends the process. After
 * consent, it lays out a full-screen view and posts two background tasks. initTask makes sure a
 * user session exists, fetching one and retrying every two seconds on failure, then fetches user
 * details and opens IndexActivity whether that fetch succeeds or fails. configTask stores remote
 * settings and ignores errors. The URL passed to IndexActivity is a "url" extra if there is one,
 * otherwise a url query parameter from the launch data URI.
 */
package com.quatanix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.apm.applog.R
import com.baidu.homework.common.async.AsyncExecutor
import com.baidu.homework.common.async.ThreadTask
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.utils.DeviceUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.StatusBarUtils
import com.quatanix.app.permission.prefs.PrivacyDialog
import com.quatanix.app.permission.prefs.PrivacyPrefs
import com.quatanix.app.user.account.UserSessionManager
import com.quatanix.app.user.login.OneKeyLoginManager
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.common.CommonPreference
import com.syronix.appfactory.common.net.model.v1.CommonConfig
import com.syronix.appfactory.common.net.model.v1.GetUserSession
import com.syronix.appfactory.common.startup.StartupProbe
import com.syronix.appfactory.common.utils.NotchUtil
import com.syronix.appfactory.immersive.StatusBarHelper

/**
 * 启动页闪屏
 */
class InitActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarUtils.applyStatusBarMode(this)
        val helper: StatusBarHelper = StatusBarHelper(this)
        // Hides the status bar right away, before the privacy dialog can appear.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // PrivacyPrefs holds the consent, so once accepted the dialog is skipped on later
        // launches.
        if (PrivacyPrefs.isPrivacyConfirmed(this)) {
            initAndRegisterTasks()
        } else {
            PrivacyDialog(this).show(object : PrivacyDialog.PrivacyCallback {
                override fun onAccept() {
                    // SDKs are initialised only if the application has not already done so, which
                    // avoids a second initialisation on the first accept.
                    if (!BaseApplication.getInstance().isInitialized()) {
                        BaseApplication.getInstance().initSdks()
                    }
                    // Consent is stored before the tasks start, so a crash during startup does not
                    // bring the dialog back.
                    PrivacyPrefs.setPrivacyConfirmed(this@InitActivity)
                    initAndRegisterTasks()
                }

                override fun onDecline() {
                    // Declining both finishes the activity and ends the process; nothing else is
                    // started.
                    finish()
                    System.exit(0)
                }
            })
        }
    }

    private fun initAndRegisterTasks() {
        StartupProbe.startProbe()
        // Sets the content view as well, so the layout exists before anything else touches views.
        applyFullScreenLayout(this, com.partner.ai.R.layout.activity_init, com.partner.ai.R.id.ai_root)
        // 非任务栈根时，从桌面再次启动则直接关闭
        if (!isTaskRoot) {
            val intent = getIntent()
            val action: String? = intent.action
            // A launcher start is recognised by CATEGORY_LAUNCHER together with ACTION_MAIN; any
            // other intent, such as one carrying a deep link, continues startup even when this is
            // not the task root.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        ARouter.getInstance().inject(this)
        // initTask and configTask are posted separately and neither waits for the other; only
        // initTask leads on to IndexActivity.
        AsyncExecutor.post(initTask)

        // 拉取线上配置
        AsyncExecutor.post(configTask)
    }

    /**
     *  进行初始化网络请求
     */
    private val initTask: ThreadTask = object : ThreadTask() {
        // With no stored session, a GetUserSession request keyed by the ad id runs; success saves
        // the session and continues, and failure logs the error and reposts this same task. An
        // existing session skips the request.
        override fun doWork() {
            if (TextUtils.isEmpty(UserSessionManager.getSession())) {
                val context: Context = this@InitActivity
                NetDownloader.request(
                    context,
                    GetUserSession.Input.buildInput(BaseApplication.getAdId()),
                    object : NetDownloader.NetResponseListener<GetUserSession>() {
                        override fun onResponse(upload: GetUserSession) {
                            UserSessionManager.saveSession(upload.session, false)
                            checkUserAgreement()
                        }
                    },
                    object : NetDownloader.NetErrorListener() {
                        override fun onErrorResponse(netError: NetError) {
                            Log.e("InitActivity", netError.toString())
                            // There is no retry cap: while the request keeps failing, the task
                            // repeats every 2000 ms and startup never moves on.
                            scheduleInitRetry()
                        }
                    })
            } else {
                checkUserAgreement()
            }
        }
    }

    private val configTask: ThreadTask = object : ThreadTask() {

        // Fetches the common config once per launch; its result does not affect when IndexActivity
        // opens.
        override fun doWork() {
            NetDownloader.request(
                this@InitActivity,
                CommonConfig.Input.buildInput(),
                object : NetDownloader.NetResponseListener<CommonConfig>() {
                    override fun onResponse(commonConfig: CommonConfig) {
                        // Stores the one-pass login switch and the upload file-size limit for
                        // later reads.
                        OneKeyLoginManager.setOneKeyLoginEnabled(commonConfig.onePassLogin)
                        PreferenceHelper.putInt(CommonPreference.COMMON_FILE_SIZE_UPLOAD_LIMIT, commonConfig.fileSizeLimit)
                    }
                },
                object : NetDownloader.NetErrorListener() {
                    // Failure leaves any values stored by earlier runs in place.
                    override fun onErrorResponse(netError: NetError) {
                        // 失败继续
                    }
                }
            )
        }
    }

    private fun scheduleInitRetry() {
        // Reposts the same initTask object, so the retry repeats the session check from the
        // beginning.
        AsyncExecutor.postDelayed(initTask, 2000)
    }

    /**
     * 获取用户信息，无论成功失败都进入首页
     */
    private fun checkUserAgreement() {
        // Both callbacks call proceedToMain, so a failed user-detail fetch never blocks startup.
        val callback: UserSessionManager.UserInfoCallback =
            object : UserSessionManager.UserInfoCallback() {
                override fun onSuccess(userInfo: UserSessionManager.UserInfo?) {
                    proceedToMain()
                }

                override fun onError(errorCode: Int, message: String?) {
                    proceedToMain()
                }
            }
        UserSessionManager.fetchUserDetail(this, callback)
    }

    /**
     * 跳转到IndexActivity
     */
    private fun proceedToMain() {
        startIndexActivity()
    }

    /**
     * 启动IndexActivity
     */
    private fun startIndexActivity() {
        // The url extra is added only when non-empty; IndexActivity routes it 500 ms after its own
        // onCreate.
        val url: String? = getTargetUrl()
        val intent = Intent(this, IndexActivity::class.java)
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url)
        }
        startActivity(intent)
        // Finishing after the start keeps this screen off the back stack, so back from home never
        // returns here.
        finish()
    }

    /**
     * 返回目标url
     */
    private fun getTargetUrl(): String? {
        // The extra wins over the data URI. Example: extra "a" with web param "b" returns "a"; no
        // extra with "b" returns "b"; neither present returns null.
        val intent: Intent = getIntent()
        val webUrlParam: String? = getWebUrlParam(intent)
        val urlExtra: String? = getUrlExtra(intent)
        if (!TextUtils.isEmpty(urlExtra)) {
            return urlExtra
        }
        if (TextUtils.isEmpty(webUrlParam)) {
            return null
        }
        return webUrlParam
    }

    /**
     * 获取intent中url参数
     */
    private fun getWebUrlParam(intent: Intent?): String? {
        val data: Uri? = intent?.getData()
        val path: String? = getDataPath(intent)
        // Only a data URI whose path equals "web" is read; any other path gives null.
        if (data != null && "web" == path) {
            return data.getQueryParameter("url")
        }
        return null
    }

    /**
     * 获取intent中url参数
     */
    private fun getUrlExtra(intent: Intent?): String? {
        val url: String? = intent?.getStringExtra("url")
        if (TextUtils.isEmpty(url)) {
            return null
        }
        return url
    }

    /**
     * 获取intent中path参数
     */
    private fun getDataPath(intent: Intent?): String? {
        // Returns null unless the intent has a scheme, data and a path.
        if (intent == null || intent.getScheme() == null || intent.getData() == null || intent.getData()!!.getPath() == null) {
            return null
        }
        return intent.getData()!!.getPath()
    }

    /**
     * Every finish fades, including the launcher-relaunch finish and the hand-off to
     * IndexActivity.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    companion object {

        /**
         * All steps share one try, so a Throwable in any step silently skips the remaining ones.
         * On API 28+, 1 is written into layoutInDisplayCutoutMode by reflection before the content
         * view is set.
         */
        fun applyFullScreenLayout(activity: Activity, contentResId: Int, viewId: Int) {
            try {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val attributes: WindowManager.LayoutParams? =
                        activity.window.getAttributes()
                    attributes!!.javaClass.getField("layoutInDisplayCutoutMode")
                        .set(attributes, 1)
                    activity.window.setAttributes(attributes)
                }
                activity.setContentView(contentResId)
                // Only when DeviceUtils allows notch adaptation, NotchUtil reports a Huawei notch
                // and no notch setting is found: the root's top margin grows by element 1 of
                // getHuaweiNotchSize, e.g. margin 0 and size [w, 80] give 80.
                if (DeviceUtils.supportsNotchAdaptation() && NotchUtil.hasHuaweiNotch(activity) && !NotchUtil.hasNotchSetting(activity)) {
                    val root: View = activity.findViewById<View>(viewId)
                    if (root.layoutParams is ViewGroup.MarginLayoutParams) {
                        val params: ViewGroup.MarginLayoutParams? =
                            root.layoutParams as ViewGroup.MarginLayoutParams?
                        params!!.topMargin += NotchUtil.getHuaweiNotchSize(activity)[1]
                        root.layoutParams = params
                    }
                }
                val decorView: View = activity.window.getDecorView()
                // Hides both the status and navigation bars and lays out behind them; IMMERSIVE
                // keeps them hidden until the user swipes from an edge.
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        )
            } catch (ignore: Throwable) {
            }
        }
    }
}
