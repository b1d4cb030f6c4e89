/*
 * Sends account requests through NetDownloader and turns their results into ResultListener onDone
 * or onCancel calls. Logout and account cancellation each send one request; on success they clear
 * local user data through UserSessionManager and restart at InitActivity in a new task, while
 * failures dismiss the dialog, call onCancel and show the server message. addListener queues a
 * listener before starting one-key login, and dispatchSuccess or dispatchFailure later drain that
 * queue. loginBySession exchanges tokens for a session, stores it through saveLoginInfo and then
 * informs the caller.
 */
package com.quatanix.app.user.account

import android.app.Activity
import android.content.Context
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.net.NetError
import com.quatanix.app.user.UserLoginActivity
import com.quatanix.app.user.UserLoginError
import com.quatanix.app.user.login.OneKeyLoginManager
import com.syronix.appfactory.common.net.model.v1.CancelUser
import com.syronix.appfactory.common.net.model.v1.SessionTokenLogin
import com.syronix.appfactory.common.net.model.v1.UserLogoff
import com.syronix.appfactory.common.net.model.v1.UserLogout
import com.syronix.design.dialog.DialogBuilderFactory

object AccountManager {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField val instance = this
    /**
     * Listeners waiting for a one-key login result; they stay until a dispatch method drains them,
     * and null entries are accepted but skipped.
     */
    private val listeners = mutableListOf<ResultListener?>()

    fun addListener(activity: Activity, listener: ResultListener?) {
        listeners.add(listener)
        // The listener is queued before login starts, so a result dispatched afterwards finds it.
        OneKeyLoginManager.startLogin(activity)
    }

    fun logout(activity: Activity, listener: ResultListener?) {
        val dialog = DialogBuilderFactory()
        // The current session is read here, before the success callback clears user data.
        UserLogout.Input.buildInput(UserSessionManager.getSession()).let {
            NetDownloader.request(activity, it, LogoutSuccessCallback(dialog, listener, activity), LogoutFailureCallback(dialog, listener))
        }
    }

    class LogoutSuccessCallback(private val dialog: DialogBuilderFactory, private val listener: ResultListener?, private val activity: Activity) : NetDownloader.NetResponseListener<Any>() {
        override fun onResponse(response: Any?) {
            dialog.dismissDialog()
            UserSessionManager.clearUserData()
            // onDone runs before the init screen is launched.
            listener?.onDone()
            activity.startActivity(UserLoginActivity.createInitIntent(activity, "0"))
        }
    }

    class LogoutFailureCallback(private val dialog: DialogBuilderFactory, private val listener: ResultListener?) : NetDownloader.NetErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            dialog.dismissDialog()
            listener?.onCancel()
            // Falls back to "error" when the error, its code or its server info is missing.
            DialogBuilderFactory.showMessage(error?.errorCode?.serverInfo ?: "error")
        }
    }

    fun cancelAccount(activity: Activity, listener: ResultListener?) {
        val dialog = DialogBuilderFactory()
        CancelUser.Input.buildInput().let {
            NetDownloader.request(activity, it, CancelAccountSuccessCallback(dialog, activity, listener), CancelAccountFailureCallback(dialog, listener))
        }
    }

    private fun logoff(activity: Activity, listener: ResultListener?) {
        UserLogoff.Input.buildInput().let {
            NetDownloader.request(activity, it, LogoffSuccessCallback(listener), LogoffFailureCallback(listener))
        }
    }

    class CancelAccountSuccessCallback(
        private val dialog: DialogBuilderFactory,
        private val activity: Activity,
        private val listener: ResultListener?,
    ) :
        NetDownloader.NetResponseListener<CancelUser>() {
        override fun onResponse(response: CancelUser?) {
            dialog.dismissDialog()
            // logoff is sent with no listener, so its outcome goes unreported; user data is
            // cleared and the init screen launched without waiting for it.
            logoff(activity, null)
            UserSessionManager.clearUserData()
            activity.startActivity(UserLoginActivity.createInitIntent(activity, "0"))
            // Unlike logout, onDone is called only after the restart intent is sent.
            listener?.onDone()
        }
    }

    class CancelAccountFailureCallback(
        private val dialog: DialogBuilderFactory,
        private val listener: ResultListener?,
    ) : NetDownloader.NetErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            dialog.dismissDialog()
            listener?.onCancel()
            DialogBuilderFactory.showMessage(error?.errorCode?.serverInfo ?: "error")
        }
    }

    class LogoffSuccessCallback(private val listener: ResultListener?) :
        NetDownloader.NetResponseListener<UserLogoff>() {
        override fun onResponse(response: UserLogoff?) {
            // Only a non-null response with result 1 counts as success; any other value, or null,
            // reports onCancel.
            if (response != null && response.result == 1L) {
                listener?.onDone()
            } else {
                listener?.onCancel()
            }
        }
    }

    class LogoffFailureCallback(private val listener: ResultListener?) : NetDownloader.NetErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            listener?.onCancel()
            error?.errorCode?.code
        }
    }

    fun dispatchSuccess() {
        // Each listener is removed before it is called, last added first, so it gets one result;
        // an exception from one is printed and the rest still run, including any added during the
        // loop.
        while (listeners.isNotEmpty()) {
            listeners.removeLastOrNull()?.let {
                try {
                    it.onDone()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun dispatchFailure() {
        // Drains the queue the same way as dispatchSuccess but calls onCancel.
        while (listeners.isNotEmpty()) {
            listeners.removeLastOrNull()?.let {
                try {
                    it.onCancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    fun loginBySession(
        context: Context,
        accToken: String?,
        verifyToken: String?,
        sessionId: String?,
        callback: SessionCallback?
    ) {
        SessionTokenLogin.Input
            .buildInput(accToken, verifyToken, 1L, "polyspeak", "polyspeak")
            .let {
                NetDownloader.request(
                    context,
                    it,
                    SessionLoginSuccessCallback(callback),
                    SessionLoginFailureCallback(callback, context)
                )
            }
    }

    class SessionLoginSuccessCallback(
        private val callback: SessionCallback?
    ) : NetDownloader.NetResponseListener<SessionTokenLogin>() {
        override fun onResponse(response: SessionTokenLogin?) {
            // A missing response or zybuss value stores an empty session, and only isNewUser equal
            // to 1 marks a new user.
            val session = response?.zybuss ?: ""
            val isNewLogin = response?.isNewUser == 1
            // The callback runs only after updateSession has returned.
            saveLoginInfo(session, isNewLogin)
            callback?.onSessionSaved(session, isNewLogin)
        }
    }

    class SessionLoginFailureCallback(
        private val callback: SessionCallback?,
        private val context: Context
    ) : NetDownloader.NetErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            val errorCode = error?.errorCode
            // A missing error or code is reported as 0.
            val code = errorCode?.code ?: 0
            val failureRes = UserLoginError.ResIdResolver.getResIdByCode(code)
            // A positive resource id replaces the server text with a string from resources;
            // otherwise the server message, possibly null, is passed on.
            if (failureRes > 0) {
                callback?.onFailure(code, context.getString(failureRes))
            } else {
                callback?.onFailure(code, errorCode?.message)
            }
        }
    }


    fun saveLoginInfo(session: String?, new: Boolean) {
        UserSessionManager.updateSession(session, new)
    }
}
