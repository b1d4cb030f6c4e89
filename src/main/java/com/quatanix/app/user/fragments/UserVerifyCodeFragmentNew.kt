/*
 * Lets a user finish a phone login by entering a code sent to the phone number taken from the
 * fragment arguments. onViewCreated wires up the UI, starts a countdown and watches the code box;
 * once four characters are present it either submits them through AccountManager.loginBySession
 * or, if the session is already a real login, goes straight to enterHomeAfterLogin. Both paths end
 * in fetchUserDetail, which on success starts IndexActivity as a new task and finishes the host
 * activity. When the countdown ends, its label becomes a resend button for sendVerifyCode, and a
 * successful resend restarts the countdown. The loading dialog and the isSubmitting flag are
 * shared by these callbacks.
 */
package com.quatanix.app.user.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.KeyboardUtils
import com.partner.ai.R
import com.quatanix.app.IndexActivity
import com.quatanix.app.common.utils.ViewInsetUtils
import com.quatanix.app.user.CountdownTimer
import com.quatanix.app.user.account.AccountManager
import com.quatanix.app.user.account.SessionCallback
import com.quatanix.app.user.account.UserSessionManager
import com.quatanix.app.user.widgets.TextChangeCallbacks
import com.quatanix.app.user.widgets.VerifyCodeEditText
import com.syronix.appfactory.common.net.model.v1.SessionTokenLoginGetToken
import com.syronix.appfactory.immersive.StatusBarHelper
import com.syronix.design.dialog.DialogBuilderFactory

class UserVerifyCodeFragmentNew : Fragment() {
    /**
     * Created lazily on first use, which is the setOnTick call in onViewCreated; the same timer
     * drives the first countdown and every restart after a resend.
     */
    private val timerController: CountdownTimer by lazy { CountdownTimer() }
    /**
     * One dialog builder is reused for every loading spinner here, so each showLoading is paired
     * with a dismissDialog in the matching success or error callback.
     */
    val loadingDialog = DialogBuilderFactory()
    private var codeInput: VerifyCodeEditText? = null
    /**
     * Blocks a second loginWithCode request while one is outstanding; it is set before the call
     * and cleared in both SessionCallback branches.
     */
    private var isSubmitting = false

    /**
     * Countdown length passed to CountdownTimer.start, both when the view first appears and after
     * each successful resend.
     */
    val timerDuration = 60

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_user_verify_code_new, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()

        // May be null; sendVerifyCode returns early on a null or empty value, and loginWithCode
        // passes it through unchanged.
        var phone = arguments?.getString("phone")
        // Pads the content view down by the status bar height so it is not drawn under the bar;
        // skipped when the fragment has no activity.
        activity?.let {
            val view: View = view.findViewById(R.id.user_info_real_content_view)
            val statusBarHelper = StatusBarHelper(it)
            val statusBarHeight = statusBarHelper.getStatusBarHeight()
            ViewInsetUtils.ViewPaddingHelper.applyTopPadding(view, statusBarHeight)
        }
        // A tap on the root view hides the keyboard.
        view.setOnClickListener(View.OnClickListener { view: View? -> this.dismissKeyboard(view) })

        view.findViewById<View?>(R.id.user_login_back_area)?.setOnClickListener {
            navigateBack(
                it,
            )
        }
        view.findViewById<View>(R.id.user_login_talent_area).setOnClickListener {
            onTalentAreaClick(
                it,
            )
        }
        val countdownText = view.findViewById<TextView?>(R.id.user_login_verify_code_time)
        val content = view.findViewById<TextView>(R.id.unlogin_user_subtitle)
        val title = getString(R.string.verification_code_has_been_sent_to_n)
        content.text = "$title  $phone"
        codeInput =
            view.findViewById<VerifyCodeEditText?>(R.id.user_login_input_edit_text)?.apply {
                setOnVerificationCodeChangedListener(
                    object : TextChangeCallbacks.EmptyTextChangeCallback() {
                        override fun onText(sequence: CharSequence?) {
                            // Submits only when the length is exactly four, so deleting below four
                            // does nothing; the keyboard is hidden before either path runs.
                            if (sequence != null && sequence.length == 4) {
                                KeyboardUtils.hideKeyboard(activity)
                                // When the session is already a real login, the code is not sent
                                // and user detail is fetched directly.
                                if (!UserSessionManager.isRealLogin()) {
                                    val code = codeInput?.getText().toString()
                                    loginWithCode(phone, code)
                                } else {
                                    enterHomeAfterLogin()
                                }
                            }
                        }
                    })
            }

        // Each tick formats the remaining count into the re-acquire template with String.format,
        // e.g. a counter of 42 fills the template's placeholder with 42, and applies the countdown
        // text color.
        timerController.setOnTick { counter ->
            val tips = context?.getString(R.string.user_re_acquisition) ?: ""
            countdownText?.text = String.format(tips, counter)
            countdownText?.setTextColor(Color.parseColor("#9D9EA3"))
        }
        // On finish the label switches to the reacquire text and color and only then gets its
        // click listener, so a resend cannot be triggered before the first countdown ends.
        timerController.setOnFinish {
            countdownText?.text = getString(R.string.user_reacquire)
            countdownText?.setTextColor(Color.parseColor("#4D6AFF"))
            countdownText?.setOnClickListener { sendVerifyCode(phone) }
        }
        // Starts the first countdown as soon as the view is created.
        timerController.start(timerDuration)
    }

    private fun dismissKeyboard(view: View?) {
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun navigateBack(view: View?) {
        findNavController().popBackStack()
    }

    override fun onResume() {
        super.onResume()
        // 延迟获取焦点并弹出键盘
        codeInput?.postDelayed({
            focusCodeInput()
        }, 300)
    }

    private fun focusCodeInput() {
        codeInput?.requestFocus()
        KeyboardUtils.showKeyboard(activity, codeInput)
    }

    private fun onTalentAreaClick(view: View?) {
    }

    private fun sendVerifyCode(phone: String?) {
        // Returns before any dialog is shown, so a missing phone leaves no spinner open.
        if (phone.isNullOrEmpty()) return
        loadingDialog.showLoading(activity, "")
        val input =
            SessionTokenLoginGetToken.Input.buildInput(phone.lowercase(), 1, "", 1, "polyspeak")
        NetDownloader.request(
            activity,
            input,
            object : NetDownloader.NetResponseListener<Any>() {
                // On success the countdown is stopped and started again from timerDuration, and
                // the next tick turns the label back into countdown text.
                override fun onResponse(`object`: Any) {
                    loadingDialog.dismissDialog()
                    timerController.stop()
                    timerController.start(timerDuration)
                }
            },
            object : NetDownloader.NetErrorListener() {
                // On failure the timer is left alone, so the label stays in its reacquire state
                // and can be tapped again; the toast shows the error code's message.
                override fun onErrorResponse(e: NetError?) {
                    val message = e?.errorCode?.message
                    DialogBuilderFactory.showToast(message)
                    loadingDialog.dismissDialog()
                }
            },
        )
    }

    private fun loginWithCode(
        phone: String?,
        code: String?,
    ) {
        val fragmentActivity = activity
        // If the fragment is detached or a request is already running, the call does nothing, so
        // repeated four-character input cannot start parallel logins.
        if (fragmentActivity != null && !isSubmitting) {
            isSubmitting = true
            loadingDialog.showLoading(fragmentActivity, "", true)
            AccountManager.instance.loginBySession(
                fragmentActivity,
                phone,
                code,
                "",
                object : SessionCallback {
                    // The dialog is dismissed before enterHomeAfterLogin shows its own, and
                    // isSubmitting is cleared only after that call returns.
                    override fun onSessionSaved(
                        token: String?,
                        freshUser: Boolean,
                    ) {
                        loadingDialog.dismissDialog()
                        enterHomeAfterLogin()
                        isSubmitting = false
                    }

                    // Clearing isSubmitting here lets the user change the code and submit again.
                    override fun onFailure(
                        type: Int,
                        errorMsg: String?,
                    ) {
                        loadingDialog.dismissDialog()
                        DialogBuilderFactory.showToast(errorMsg)
                        isSubmitting = false
                    }
                },
            )
        }
    }

    /**
     * Shared last step for both a fresh code login and an already real session: it loads user
     * detail, then replaces the task with IndexActivity.
     */
    private fun enterHomeAfterLogin() {
        val fragmentActivity = activity
        if (fragmentActivity == null) {
            return
        }
        loadingDialog.showLoading(fragmentActivity, "", true)

        UserSessionManager.fetchUserDetail(
            fragmentActivity,
            object : UserSessionManager.UserInfoCallback() {
                override fun onSuccess(info: UserSessionManager.UserInfo?) {
                    loadingDialog.dismissDialog()
                    // The activity is read again because the fragment may have detached while the
                    // request ran; in that case nothing happens after the dialog closes.
                    val hostActivity = activity ?: return
                    AccountManager.instance.dispatchSuccess()
                    // RESULT_OK is set before finish so a caller that started this activity for a
                    // result sees success.
                    hostActivity.setResult(Activity.RESULT_OK)
                    hostActivity.startActivity(IndexActivity.IntentFactory.createNewTaskIntent(hostActivity))
                    hostActivity.finish()
                }

                override fun onError(
                    errorNo: Int,
                    errorMsg: String?,
                ) {
                    loadingDialog.dismissDialog()
                    DialogBuilderFactory.showToast(errorMsg)
                }
            },
        )
    }

    /**
     * Resets the shared timer when the fragment is destroyed and hides any keyboard it opened.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerController.reset()
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun registerBackCallback() {
        val onBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            }
        // The callback is tied to viewLifecycleOwner, so it is removed along with the view and
        // added again on each onViewCreated; while it is active, back pops this destination
        // instead of leaving the activity.
        requireActivity().getOnBackPressedDispatcher().addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
}
