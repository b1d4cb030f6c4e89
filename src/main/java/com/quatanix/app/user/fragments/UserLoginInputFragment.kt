/*
 * Runs the email step of login: a regex check enables the send button, and a tap saves the address
 * to preferences and posts a send-code request that either navigates to the verify-code screen
 * with the email in a Bundle or shows a mapped or server error toast. onViewCreated wires
 * everything in a fixed order: agreement links, back handling, system-bar padding, the text
 * watcher, then autofill of the last saved email and the ViewFlipper carousel. A
 * KeyboardStateObserver switches between two layouts: when the keyboard opens, the carousel stops
 * and the input container is pinned above the keyboard; when it closes, the carousel restarts and
 * the container returns below position_input_views.
 */
package com.quatanix.app.user.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.PoiNetService
import com.baidu.homework.common.utils.KeyboardUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.base.Callback
import com.quatanix.app.common.utils.ViewInsetUtils
import com.quatanix.app.debug.DebugNewActivity
import com.quatanix.app.user.UserLoginError
import com.quatanix.app.user.account.AccountManager
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.common.CommonPreference
import com.syronix.appfactory.common.net.model.v1.Session_submit_sendemailcode
import com.syronix.appfactory.immersive.StatusBarHelper
import com.syronix.design.dialog.DialogBuilderFactory
import com.dradenor.config.AppConfig
import com.dradenor.input.KeyboardStateObserver
import com.dradenor.input.SimpleTextWatcher
import com.dradenor.msaudiosdk.AudioTestActivity
import com.partner.ai.R

import java.util.Locale
import java.util.regex.Pattern

/**
 * 登录页：输入邮箱并发送验证码
 */
class UserLoginInputFragment: Fragment() {

    // 邮箱输入框
    private var emailInput: EditText? = null
    // loading弹窗
    private val loadingDialog = DialogBuilderFactory()

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_login_input_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPrivacyText(view)

        setupBackHandler()

        view.apply {

            val currentView = findViewById<View>(R.id.user_login_real_content)
            val helper = StatusBarHelper(activity)
            // Content is padded by the status-bar height on top and the navigation-bar height at
            // the bottom; navBarHeightValue is also captured by the keyboard listener further
            // down.
            var statusBarHeight = helper.statusBarHeight
            var navBarHeightValue = helper.navBarHeightValue
            ViewInsetUtils.ViewPaddingHelper.setStatusBarPadding(currentView, statusBarHeight)
            ViewInsetUtils.ViewPaddingHelper.setNavigationBarPadding(currentView, navBarHeightValue)

            // 点击空白处隐藏键盘
            setOnClickListener {
                KeyboardUtils.hideSoftInput(activity)
            }

            // 邮箱输入框
            emailInput = findViewById<EditText>(R.id.user_login_input_edit_text)
            
            // The send button is disabled further down and enabled again only by the text watcher,
            // when the current text passes isValidEmail.
            val button = findViewById<View>(R.id.user_login_talent_area_text)
            findViewById<View>(R.id.icon_back).setOnClickListener {
                activity?.finish()
            }
            emailInput?.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Fires on every edit, including the setText of the saved email below, so a
                    // valid stored address enables the button at once.
                    button?.isEnabled = isValidEmail(s?.toString())
                }
            })
            // setOnClickListener - 发送按钮
            button?.setOnClickListener {
                // The address is stored as typed, before the request is sent, so it is prefilled
                // next time even if the request fails; only the copy that is sent gets lowercased.
                val email = emailInput?.text.toString()
                PreferenceHelper.putString(CommonPreference.LAST_USER_LOGIN_EMAIL, email)
                requestEmailCode(email)
            }
            // Must stay before the autofill: setText there triggers the watcher, which re-enables
            // the button for a valid saved email, so reversing the order would leave it disabled.
            button?.setEnabled(false)

            // 如果本地存有上次登录邮箱，自动填充并置光标到末尾
            PreferenceHelper.getString(CommonPreference.LAST_USER_LOGIN_EMAIL).let {
                if (it.isNotEmpty()) {
                    emailInput?.setText(it)
                    emailInput?.setSelection(it.length)
                }
            }

            // 拦截轮播区域的触摸事件，禁止手动滚动
            findViewById<ScrollView>(R.id.scroll_image_view_container).setOnTouchListener { _, _ ->
                true
            }
            // 键盘状态监听
            val container = findViewById<View>(R.id.input_area_container)
            // R.color.translate is the keyboard-closed background; moveInputAreaAboveKeyboard
            // swaps in the input-area drawable and resetInputArea sets this color back.
            container.setBackgroundResource(R.color.translate)
            // The returned flipper is the instance the keyboard callbacks stop and restart.
            val viewFlipper = setupViewFlipper(view)

            // 键盘监听：键盘弹出时输入框在键盘上方，底部无圆角；键盘收起时恢复背景和约束
            KeyboardStateObserver(activity).setOnKeyboardChangeListener { isOpen, keyboardBottom ->
                if (isOpen) {
                    // 减去底部导航栏高度
                    val adjustedHeight = keyboardBottom - navBarHeightValue
                    // With keyboardBottom 900 and navBarHeightValue 120, the container ends up
                    // with a bottom margin of 780.
                    moveInputAreaAboveKeyboard(viewFlipper, container, adjustedHeight)
                } else {
                    resetInputArea(viewFlipper, container)
                }
            }

            // Outside QA mode the title and subtitle get no click listeners at all.
            if (BaseApplication.isQaMode()) {
                // 调试入口
                findViewById<View>(R.id.unlogin_user_title)?.setOnClickListener {
                    DebugNewActivity.start(requireActivity())
                }

                findViewById<View>(R.id.unlogin_user_subtitle)?.setOnClickListener {
                    AudioTestActivity.launch(activity, AppConfig.appName, AppConfig.appChannel)
                }
            }
        }
    }

    // 键盘收起：重新启动轮播，输入区恢复到原位置
    private fun resetInputArea(viewFlipper: ViewFlipper, container: View) {
        // The work is posted to the flipper's message queue, so it runs after the keyboard
        // callback returns, in the order the keyboard events arrived.
        viewFlipper.post {
            // Passing the flipper itself works because findViewById checks a view's own id first;
            // this reloads both animations and schedules startFlipper again.
            setupViewFlipper(viewFlipper)
            container.setBackgroundResource(R.color.translate)
            (container.layoutParams as ConstraintLayout.LayoutParams).let {
                // Anchors the top below position_input_views and clears the bottom constraint and
                // margin, undoing moveInputAreaAboveKeyboard; assigning layoutParams again
                // requests a new layout.
                it.topToBottom = R.id.position_input_views
                it.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                it.bottomMargin = 0
                container.layoutParams = it
            }
        }
    }

    // 键盘弹出：停止轮播，输入区贴到键盘上方
    private fun moveInputAreaAboveKeyboard(viewFlipper: ViewFlipper, container: View, adjustedBottom: Int) {
        viewFlipper.post {
            // Stops the carousel before the container is moved, so no slide keeps running behind
            // the keyboard.
            stopFlipper(viewFlipper)
            container.setBackgroundResource(R.drawable.user_login_input_area_bg)
            (container.layoutParams as ConstraintLayout.LayoutParams).let {
                // With the top unset and the bottom tied to the parent, bottomMargin alone sets
                // the distance from the screen bottom; the cast throws unless the container's
                // parent is a ConstraintLayout.
                it.topToBottom = ConstraintLayout.LayoutParams.UNSET
                it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                it.bottomMargin = adjustedBottom
                container.layoutParams = it
            }
        }
    }

    /**
     * Each call loads fresh in and out animations, so every restart after the keyboard closes
     * begins with new animation objects.
     */
    private fun setupViewFlipper(rootView: View): ViewFlipper {
        // 封面轮播ViewFlipper
        val viewFlipper = rootView.findViewById<ViewFlipper>(R.id.viewFlipper)
        // viewFlipper启动无动画,入退场动画无间隔
        viewFlipper.setFlipInterval(0)
        // viewFlipper 自动播放关闭
        viewFlipper.setAutoStart(false)
        // Each slide lasts 70 000 ms, and startFlipper uses the same value as the flip interval,
        // so a view is replaced just as its slide ends.
        val durationMills: Long
        val gptReparamMills = 1000 * 70L // 70s
        durationMills = gptReparamMills
        val slideInFromTop = AnimationUtils.loadAnimation(context, R.anim.silde_in_top)
        slideInFromTop.setInterpolator(LinearInterpolator())      // 匀速动画，避免中间产生停顿
        slideInFromTop.setDuration(durationMills)
        viewFlipper.setInAnimation(slideInFromTop)
        val slideOutToBottom = AnimationUtils.loadAnimation(context, R.anim.silde_out_bottom)
        slideOutToBottom.setInterpolator(LinearInterpolator())  // 匀速动画，避免中间产生停顿
        slideOutToBottom.setDuration(durationMills)
        viewFlipper.setOutAnimation(slideOutToBottom)
        viewFlipper.post { startFlipper(viewFlipper, durationMills) }
        return viewFlipper
    }

    private fun startFlipper(viewFlipper: ViewFlipper, durationMills: Long) {
        // startFlipping runs while the interval is still 0, so the first flip is scheduled with no
        // delay; only later flips wait the full slide duration set next.
        viewFlipper.startFlipping()
        viewFlipper.setFlipInterval(durationMills.toInt())
        viewFlipper.setAutoStart(true)
    }

    private fun stopFlipper(viewFlipper: ViewFlipper) {
        // Resetting the interval to 0 makes a later startFlipping flip immediately again; clearing
        // each child's animation halts a slide in progress, since stopFlipping only cancels future
        // flips.
        viewFlipper.setFlipInterval(0)
        viewFlipper.stopFlipping()
        for (i in 0 until viewFlipper.childCount) {
            viewFlipper.getChildAt(i)?.clearAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun setupPrivacyText(rootView: View) {
        val spannable = buildAgreementText()
        // TextView - 底部隐私协议文本
        val privacyTextView = rootView.findViewById<TextView>(R.id.user_login_bottom_privacy)
        privacyTextView.setText(spannable)
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the white highlight
        // color replaces the default tint shown while a link is pressed.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance())
        privacyTextView.highlightColor = Color.WHITE
    }

    /**
     * 构建带可点击链接的隐私协议文本
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        val linkColor = Color.parseColor("#4D60FF")

        val baseText = getString(R.string.user_login_bottom_agree)
        spannable.append(baseText)

        // Each link is found by searching the localized string for the English phrase: "Agree to
        // Terms of Service" gives start 9 and end 25, while a missing phrase gives start -1, which
        // applyLinkSpan rejects instead of throwing.
        applyLinkSpan(
            spannable,
            spannable.indexOf("Terms of Service"),
            "Terms of Service".length + spannable.indexOf("Terms of Service"),
            linkColor,
            this::onTermsClick
        )

        applyLinkSpan(
            spannable,
            spannable.indexOf("Privacy Policy"),
            "Privacy Policy".length + spannable.indexOf("Privacy Policy"),
            linkColor,
            this::onPrivacyClick
        )

        return spannable
    }

    /**
     * 应用可点击链接样式
     */
    private fun applyLinkSpan(
        spannable: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        callback: Callback<Int>
    ) {
        // These guards reject empty text, negative, reversed or out-of-range bounds, any of which
        // would make setSpan throw.
        if (spannable.length <= 0 || start < 0 || end < 0) return
        if (start > end || start > spannable.length || end > spannable.length) return
        val clickableSpan = LinkClickableSpan(callback)
        // Both spans cover the same range with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at
        // either edge takes neither the link nor the color.
        spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun onTermsClick(@Suppress("UNUSED_PARAMETER") content: Int?) {}

    private fun onPrivacyClick(@Suppress("UNUSED_PARAMETER") content: Int?) {}

    //region 网络请求

    /**
     * Send email verification code request
     */
    private fun requestEmailCode(email: String?) {
        // Null or empty input sends nothing; lowercasing with Locale.ROOT keeps the result
        // independent of the device language, while the original-case address is what navigation
        // receives.
        if (email.isNullOrEmpty()) return
        val emailLower = email.lowercase(Locale.ROOT)
        val request = Session_submit_sendemailcode.Input.buildInput(emailLower, "", "1", "polyspeak")
        PoiNetService.get(activity, request, object : PoiNetService.NetResponseListener<Session_submit_sendemailcode>() {
            override fun onResponse(response: Session_submit_sendemailcode?) {
                // Any successful response, even a null one, moves on to the verify-code screen;
                // the response content is not read.
                navigateToVerifyCode(email)
            }
        }, object : PoiNetService.NetErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                // A missing error or code falls back to 0; a resource id above 0 means
                // UserLoginError has localized text for that code, otherwise the server message,
                // or an empty string, is shown.
                val errorCode = error?.errorCode?.code ?: 0
                val messageResId = UserLoginError.ResIdResolver.getResIdByCode(errorCode)
                
                if (messageResId > 0) {
                    // 有对应的国际化文案
                    Toast.makeText(
                        this@UserLoginInputFragment.activity,
                        this@UserLoginInputFragment.activity?.getString(messageResId) ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // 没有对应文案，显示服务器返回
                    Toast.makeText(
                        this@UserLoginInputFragment.activity,
                        error?.errorCode?.message ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Navigate to verification code page
     */
    fun navigateToVerifyCode(email: String?) {
        if (email.isNullOrEmpty()) return
        
        loadingDialog.showWaitingDialog(activity, "loading")
        loadingDialog.dismissWaitingDialog()

        // The destination of action_to_verify_code receives the email under "email" and an empty
        // "ticket".
        val bundle = Bundle().apply {
            putString("email", email)
            putString("ticket", "")
        }
        
        // Use Navigation Component to navigate
        try {
            // findNavController throws when the fragment has no NavController, and navigate throws
            // when the current destination lacks this action; both are caught and printed, leaving
            // the user on this screen.
            findNavController().navigate(R.id.action_to_verify_code, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion

    /**
     * Validate email format using regex
     */
    fun isValidEmail(email: String?): Boolean {
        if (email.isNullOrEmpty()) return false
        val pattern = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}$")
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * Tied to viewLifecycleOwner, the callback is removed when this view is destroyed; until then,
     * system back reports failure through AccountManager and finishes the activity instead of
     * popping the back stack.
     */
    private fun setupBackHandler() {
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AccountManager.instance.dispatchFailure()
                this@UserLoginInputFragment.requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    /**
     * Clickable span without underline that forwards clicks to the callback.
     */
    private class LinkClickableSpan(private val listener: Callback<Int>) :
        ClickableSpan() {
        /**
         * super is not called, so the default link color and underline are never applied; the
         * color comes from the ForegroundColorSpan on the same range.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Always passes 0, so spans are told apart only by the callback each one holds, not by
            // the argument.
            listener.callback(0)
        }
    }
}
