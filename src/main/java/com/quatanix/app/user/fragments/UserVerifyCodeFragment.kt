/*
 * Runs the screen where a user enters the code emailed to them, and then either signs in with it
 * or finishes an existing sign-in. When the view is created, a 60-second countdown starts on the
 * timer label, and when it ends the label becomes a link that sends a new code. When the code
 * input calls onText, the fragment either calls AccountManager.loginBySession or, if
 * UserSessionManager already reports a real login, fetches the user directly. A successful login
 * or fetch launches IndexActivity and finishes the host activity. The dialog, the countdown timer
 * and the isSubmitting flag are shared across these steps.
 */
package com.quatanix.app.user.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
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
import com.quatanix.app.user.UserLoginError.ResIdResolver
import com.quatanix.app.user.account.AccountManager
import com.quatanix.app.user.account.SessionCallback
import com.quatanix.app.user.account.UserSessionManager
import com.quatanix.app.user.widgets.TextChangeCallbacks
import com.quatanix.app.user.widgets.VerifyCodeEditText
import com.syronix.appfactory.common.net.model.v1.Session_submit_sendemailcode
import com.syronix.appfactory.immersive.StatusBarHelper
import com.syronix.design.dialog.DialogBuilderFactory

class UserVerifyCodeFragment : Fragment() {

    /**
     * Set before loginBySession and cleared in both of its callbacks, so a second onText call
     * while a login is pending is ignored.
     */
    private var isSubmitting = false
    val dialog = DialogBuilderFactory()
    /**
     * Used both for the first countdown and for the restart after a resend succeeds.
     */
    val countdownSeconds = 60

    /**
     * Created on first use in onViewCreated and stopped in onDestroy.
     */
    private val countdownTimer by lazy { CountdownTimer() }
    private var codeInput: VerifyCodeEditText? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_verify_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBackPressed()

        val contentView = view.findViewById<View>(R.id.user_info_real_content_view)
        // May be null; sendVerifyCode returns at once for a null or empty email.
        val email = arguments?.getString("email")

        if (activity != null) {
            val statusBarHeight = StatusBarHelper(activity).statusBarHeight
            ViewInsetUtils.ViewPaddingHelper.applyPadding(contentView, statusBarHeight)
        }

        view.setOnClickListener {
            KeyboardUtils.hideKeyboard(activity)
        }

        view.findViewById<View>(R.id.user_login_back_area)?.setOnClickListener {
            findNavController().popBackStack()
        }

        view.findViewById<View>(R.id.user_login_talent_area).setOnClickListener {
        }

        val verifyCodeTimeEdit = view.findViewById<TextView>(R.id.user_login_verify_code_time)
        // Kept in a field so onResume can focus it and the onText callback can read the entered
        // code.
        codeInput = view.findViewById<VerifyCodeEditText?>(R.id.user_login_verify_code_input)?.apply {
            setOnVerificationCodeChangedListener(object :
                TextChangeCallbacks.EmptyTextChangeCallback() {
                override fun onText(sequence: CharSequence?) {
                    KeyboardUtils.hideKeyboard(activity)

                    if (!UserSessionManager.isRealLogin()) {
                        // The code is read from the view's current text, not from the sequence
                        // passed to onText.
                        val verifyCode = codeInput?.text.toString()
                        verifyLogin(email, verifyCode)
                    } else {
                        // Already signed in: only refresh the user and leave
                        fetchUserAndFinish()
                    }
                }
            })
        }

        view.findViewById<TextView>(R.id.unlogin_user_subtitle).text =
            getString(R.string.verification_code_has_been_sent_to_n) + email

        // Each tick writes the remaining seconds into the re-acquisition format string in grey. If
        // the fragment has no context, the format string falls back to empty and the label is
        // blanked.
        countdownTimer.setOnTick { sec ->
            verifyCodeTimeEdit?.let {
                val timeResText = context?.getString(R.string.user_re_acquisition) ?: ""
                it.text = String.format(timeResText, sec)
            }

            verifyCodeTimeEdit?.setTextColor(Color.parseColor("#9D9EA3"))
        }
        // When the countdown ends, the label turns blue and becomes clickable to request a new
        // code.
        countdownTimer.setOnFinish {
            verifyCodeTimeEdit?.text = getString(R.string.user_reacquire)
            verifyCodeTimeEdit?.setTextColor(Color.parseColor("#4D6AFF"))

            verifyCodeTimeEdit?.setOnClickListener {
                sendVerifyCode(email)
            }
        }
        // Started only after the tick and finish handlers are set, so the first tick already
        // updates the label.
        countdownTimer.start(countdownSeconds)
    }

    override fun onResume() {
        super.onResume()
        // The 300 ms delay runs focus and keyboard display after the view has settled. The lambda
        // reads codeInput again because it could change by then.
        codeInput?.postDelayed({
            codeInput?.requestFocus()
            KeyboardUtils.showKeyboard(activity, codeInput)
        },300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer prevents further tick or finish updates after the fragment is
        // destroyed.
        countdownTimer.stop()
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun sendVerifyCode(email: String?) {
        // A null or empty email skips the request, so no dialog is shown.
        if (email.isNullOrEmpty()) return
        dialog.showMessage(activity, "")
        NetDownloader.send(
            activity,
            Session_submit_sendemailcode.Input.buildInput(
                email.lowercase(), "", "1", "polyspeak"
            ),
            object : NetDownloader.NetResponseListener<Any>() {
                override fun onResponse(response: Any) {
                    onSendSuccess(response as Session_submit_sendemailcode)
                }

                private fun onSendSuccess(response: Session_submit_sendemailcode) {
                    dialog.dismiss()

                    // Stopping before starting restarts the countdown from 60 seconds rather than
                    // running two countdowns at once.
                    countdownTimer.stop()
                    countdownTimer.start(countdownSeconds)
                }
            },
            object : NetDownloader.NetErrorListener() {
                // Shows the error code's message, which is null when the error or its code is
                // null, then dismisses the progress dialog.
                override fun onErrorResponse(error: NetError?) {
                    Toast.makeText(
                        activity,
                        error?.errorCode?.message,
                        Toast.LENGTH_SHORT
                    ).show()

                    dialog.dismiss()
                }
            }
        )
    }

    private fun verifyLogin(email: String?, verifyCode: String?) {
        // A detached fragment returns before isSubmitting is set, so a later attempt is not
        // blocked.
        val mActivity = activity ?: return
        if (isSubmitting) return
        isSubmitting = true
        dialog.showLoading(mActivity, "", true)
        AccountManager.instance.loginBySession(mActivity, email, verifyCode, "",
            object : SessionCallback {
                override fun onSessionSaved(userInfo: String?, isFirst: Boolean) {
                    dialog.dismiss()
                    fetchUserAndFinish()
                    isSubmitting = false
                }

                override fun onFailure(code: Int, msg: String?) {
                    dialog.dismiss()

                    // Maps the failure code to a string resource. A value of 0 or less means there
                    // is no mapping, so the server's msg is shown instead.
                    val resId = ResIdResolver.getResIdByCode(code)
                    if (resId > 0) {
                        Toast.makeText(
                            activity, activity?.getString(resId) ?: "",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }
                    isSubmitting = false
                }
            })
    }

    /**
     * Shows a loading dialog and fetches the user details. On success it dispatches the account
     * success, sets RESULT_OK on the host activity, starts IndexActivity as a new task and
     * finishes the host. On error it only shows the message, and the user stays on this screen.
     */
    private fun fetchUserAndFinish() {
        activity?.apply {
            dialog.showLoading(activity, "", true)
            UserSessionManager.fetchUserDetail(activity, object : UserSessionManager.UserInfoCallback() {
                override fun onSuccess(userInfo: UserSessionManager.UserInfo) {
                    dialog.dismiss()
                    activity?.apply {
                        AccountManager.instance.dispatchSuccess()

                        setResult(Activity.RESULT_OK)
                        activity?.startActivity(IndexActivity.IntentFactory.createNewTaskIntent(activity))
                        activity?.finish()
                    }
                }

                override fun onError(code: Int, message: String?) {
                    dialog.dismiss()
                    DialogBuilderFactory.showToast(message)
                }
            })
        }
    }

    /**
     * Replaces the default back behaviour with a pop of the navigation back stack, the same action
     * as the back area in the layout.
     */
    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        // Registered with the view's lifecycle owner, so the callback is removed from the
        // activity's dispatcher when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }
}
