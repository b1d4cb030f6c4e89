/*
 * Shows the phone-number step of login: the user types a number, ticks the privacy box and taps
 * next, which requests a verification code and, on a response, navigates to the code page with the
 * phone in a bundle. onViewCreated wires it all up. It stores the views in nullable fields and
 * attaches a watcher that shows the clear icon and enables next only for a valid number. It also
 * refills the last number saved in preferences. A system back press reports failure to
 * AccountManager and closes the activity.
 */
package com.quatanix.app.user.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.KeyboardUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.partner.ai.R
import com.quatanix.app.common.utils.ViewInsetUtils
import com.quatanix.app.debug.DebugNewActivity
import com.quatanix.app.user.account.AccountManager
import com.quatanix.app.user.login.OneKeyLoginManager
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.common.CommonPreference
import com.syronix.appfactory.common.net.model.v1.SessionTokenLoginGetToken
import com.syronix.appfactory.immersive.StatusBarHelper
import com.syronix.design.dialog.DialogBuilderFactory
import com.dradenor.config.AppConfig
import com.dradenor.widget.SimpleTextWatcher
import com.dradenor.msaudiosdk.AudioTestActivity
import java.util.Locale
import java.util.regex.Pattern

/**
 * 新版手机号输入页面
 */
class UserLoginInputFragmentNew : Fragment() {

    /**
     * One dialog helper shared by navigateToVerifyCode and requestVerifyCode, so both show and
     * dismiss the same loading indicator.
     */
    private val loadingDialog = DialogBuilderFactory()
    /**
     * Set in onViewCreated and read by ClearInputWatcher, so these stay null until the view
     * exists.
     */
    private var inputEditText: EditText? = null
    private var privacyCheckBox: CheckBox? = null
    private var clearInputIcon: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_input_number_new, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun setupPrivacyText(view: View) {
        // The hint is set up with LinkMovementMethod so spans in the built text can be tapped; the
        // white highlight colour applies to a link while it is pressed.
        val textBuilder = OneKeyLoginManager.buildLoginTypeHint(activity)
        val descView = view.findViewById<TextView>(R.id.user_login_bottom_privacy)
        descView.text = textBuilder
        descView.movementMethod = LinkMovementMethod.getInstance()
        descView.highlightColor = Color.WHITE
    }

    /**
     * 跳转到验证码页面
     */
    fun navigateToVerifyCode(phone: String?) {
        // A null or empty phone stops here before any navigation.
        if (phone.isNullOrEmpty()) {
            return
        }
        
        loadingDialog.showLoading(activity, "")
        loadingDialog.dismissLoading()
        
        val bundle = Bundle()
        bundle.putString("phone", phone)
        bundle.putString("ticket", "")
        try {
            findNavController().navigate(R.id.action_to_verify_code, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 手机号验证
     */
    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrEmpty()) {
            return false
        }
        // Requires exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more. For
        // example, 13812345678 passes, while 12812345678 fails on the second digit.
        val pattern = Pattern.compile("^1[3-9]\\d{9}$")
        val matcher = pattern.matcher(phone)
        return matcher.matches()
    }

    /**
     * 注册返回键
     */
    private fun registerBackCallback() {
        // Enabled from the start, so this callback takes every system back press while the view is
        // alive.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AccountManager.instance.dispatchFailure()
                requireActivity().finish()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice after recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPrivacyText(view)
        registerBackCallback()

        val realContent = view.findViewById<View>(R.id.user_login_real_content)
        val statusBarHelper = StatusBarHelper(activity)
        val statusBarHeight = statusBarHelper.statusBarHeight
        val navBarHeight = statusBarHelper.navBarHeightValue
        // Pads the content by the status bar and navigation bar heights so it is not drawn under
        // the system bars.
        ViewInsetUtils.setTopPadding(realContent, statusBarHeight)
        ViewInsetUtils.setBottomPadding(realContent, navBarHeight)
        view.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity)
        }
        inputEditText = view.findViewById(R.id.user_login_input_edit_text)
        privacyCheckBox = view.findViewById(R.id.hint_checkbox)
        clearInputIcon = view.findViewById(R.id.clear_input_iv)
        val nextBt = view.findViewById<View>(R.id.user_login_talent_area_text)
        // This button finishes the activity directly and does not call dispatchFailure, unlike the
        // system back callback.
        view.findViewById<View>(R.id.icon_back).setOnClickListener { activity?.finish() }
        clearInputIcon?.setOnClickListener {
            inputEditText?.text?.clear()
        }
        inputEditText?.addTextChangedListener(ClearInputWatcher(nextBt, this))
        nextBt?.setOnClickListener {
            // The check is skipped when no checkbox is found, so a layout without hint_checkbox
            // goes straight to the request.
            if (privacyCheckBox != null && !privacyCheckBox!!.isChecked) {
                DialogBuilderFactory.showToast("请勾选同意相关隐私协议")
                return@setOnClickListener
            }
            val inputPhone = inputEditText?.text.toString()
            PreferenceHelper.putString(CommonPreference.LAST_USER_LOGIN_PHONE, inputPhone)
            requestVerifyCode(inputPhone)
        }
        // Disabled before the saved number is restored, because setText triggers the watcher,
        // which then re-enables next only if that number is valid.
        nextBt?.isEnabled = false

        val lastLoginPhone = PreferenceHelper.getString(CommonPreference.LAST_USER_LOGIN_PHONE)
        if (lastLoginPhone.isNotEmpty()) {
            inputEditText?.setText(lastLoginPhone)
            // Puts the cursor after the last digit of the restored number.
            inputEditText?.setSelection(lastLoginPhone.length)
        }

        // In QA mode, tapping the title or subtitle opens the debug screens.
        if (BaseApplication.isQaMode()) {
            view.findViewById<View?>(R.id.unlogin_user_title)?.setOnClickListener {
                DebugNewActivity.start(requireActivity())
            }
            view.findViewById<View?>(R.id.unlogin_user_subtitle)?.setOnClickListener {
                AudioTestActivity.launch(activity, AppConfig.appName, AppConfig.appChannel)
            }
        }
    }

    /**
     * 请求验证码
     */
    private fun requestVerifyCode(inputPhone: String?) {
        // An empty input sends no request and shows no loading dialog.
        if (inputPhone.isNullOrEmpty()) {
            return
        }
        loadingDialog.showLoading(activity, "")
        // The phone is lowercased with locale-independent rules; the other arguments are passed as
        // fixed values.
        val request = SessionTokenLoginGetToken.Input.buildInput(
            inputPhone.lowercase(Locale.ROOT), 1L, "", 1L, "polyspeak"
        )
        NetDownloader.sendRequest(activity, request, object : NetDownloader.NetResponseListener<SessionTokenLoginGetToken>() {
            override fun onResponse(response: SessionTokenLoginGetToken?) {
                // Every response, including a null one, dismisses the loading dialog and goes on
                // to the code page.
                loadingDialog.dismissLoading()
                navigateToVerifyCode(inputPhone)
            }
        }, object : NetDownloader.NetErrorListener() {
            override fun onErrorResponse(err: NetError?) {
                loadingDialog.dismissLoading()
                val errMsg = err?.errorCode?.message
                // Shows the error code's message, or an empty toast when the error or its message
                // is missing.
                DialogBuilderFactory.showToast(errMsg ?: "")
            }
        })
    }

    /**
     * A nested class, so it can read the fragment's private clearInputIcon field through the
     * reference it holds.
     */
    private class ClearInputWatcher(private val view: View?, private val fragment: UserLoginInputFragmentNew) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            if (editable == null) {
                // The icon is visible only while there is text: typing "1" shows it, and clearing
                // the field hides it again.
                fragment.clearInputIcon?.visibility = View.GONE
            } else {
                if (editable.isNotEmpty()) {
                    fragment.clearInputIcon?.visibility = View.VISIBLE
                } else {
                    fragment.clearInputIcon?.visibility = View.GONE
                }
            }
            // Runs on every edit, so next stays disabled until the full 11-digit pattern matches,
            // for example after the eleventh digit of 13812345678.
            view?.isEnabled = fragment.isValidPhone(editable?.toString())
        }
    }
}
