/*
 * Routes a user either to the carrier one-key login screen or to the regular login page, and runs
 * the one-key flow behind a timeout. login schedules LoginTimeoutGuard, then calls init. An init
 * code equal to FALLBACK_ERROR_CODE leads to preLogin, whose VerifyResult goes to onResult; any
 * other code leads to onCancel; and a timeout that comes first leads to onFallback. Each result
 * handler checks isTimedOut, so once the fallback has fired, later SDK answers are dropped, and a
 * handler that answers first cancels the timer. The rest builds agreement hint texts with
 * clickable, colored links at fixed character offsets and maps operator codes to agreement titles
 * and pages.
 */
package com.quatanix.app.user.login;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.baidu.homework.common.utils.PreferenceHelper;
import com.partner.ai.R;
import com.quatanix.app.HyWebActivity;
import com.quatanix.app.preference.AppConfigPreference;
import com.quatanix.app.user.JGOneKeyLoginActivity;
import com.quatanix.app.user.UserLoginActivity;
import com.dradenor.approve.CheckVerifyNet;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangRequestCallback;
import com.dradenor.approve.OneKeyLoginFlowInterface;
import com.dradenor.approve.VerifyResult;
import com.dradenor.approve.tencent.TencentOneKeyLogin;

public class OneKeyLoginManager {

    public static void startLogin(Activity activity) {
        //检查一键登录是否可用
        OneKeyLoginFlowInterface loginFlow = new TencentOneKeyLogin();
        boolean checkVerify = CheckVerifyNet.checkVerifyEnable(activity);
        boolean hasSim = loginFlow.haveSimCard(activity);
        // True only when the verify-network check passes and a SIM card is present; both values go
        // to the log.
        checkVerify &= hasSim;

        Log.e("JGLoginManager", "start login，checkVerifyEnable="+checkVerify
                +", haveSimCard="+hasSim);
        Log.e("JGLoginManager", "start login，isUseJiguangLogin="+ JiguangApproveUtil.isUseJiguangLogin(activity)
            + "，(verifyEnable &= haveSimCard)="+checkVerify);

        // The route depends on the helper's availability and on the switch stored by
        // setOneKeyLoginEnabled; 1002 is both passed into the intent and used as the request code.
        if (JiguangApproveUtil.isUseJiguangLogin(activity) && isOneKeyLoginEnabled()) {
            // 走极光一键登录流程
            activity.startActivityForResult(JGOneKeyLoginActivity.createIntentFromNormal(activity,
                    1002, false), 1002);
        } else {
            // 直接走登录页面
            startUserLoginPage(activity, 1002, false, false);
        }
    }

    public static void startUserLoginPage(Activity activity, int requestCode, boolean b, boolean b1) {
        // Uses startActivity, so no result comes back to the caller.
        activity.startActivity(UserLoginActivity.createIntent(activity, "0"));
    }

    /**
     * 登录相关
     */
    public static void login(Activity activity, final OneKeyLoginCallback callback) {
        // A null callback returns before the timer is scheduled, so nothing runs.
        if (callback == null) {
            return;
        }
        long time = System.currentTimeMillis();

        // Scheduled first so the timeout covers both init and preLogin. It replaces any guard
        // still pending from an earlier login call, whose listener then never fires.
        LoginTimeoutGuard.schedule(new LoginTimeoutGuard.TimeoutListener() {
            @Override
            public void onTimeEnd() {
                OneKeyLoginManager.handleTimeout(callback);
            }
        });

        if (!JiguangApproveUtil.isUseJiguangLogin(activity)) {
            // With one-key login unusable onResult(null) is sent and the timeout is cancelled
            // before init, so the callback reports only this outcome.
            LoginTimeoutGuard.cancel();
            callback.onResult(null);
            return;
        }
        // The init result decides the next step in handleJiguangResult.
        JiguangApproveUtil.init(activity, new JiguangRequestCallback() {
            @Override
            public void onResult(int i, String s) {
                OneKeyLoginManager.handleJiguangResult(callback, i, s);
            }
        });
    }

    private static void handleTimeout(OneKeyLoginCallback callback) {
        // Clears the pre-login flag, since a preLogin that never answered would otherwise leave it
        // set.
        JiguangApproveUtil.setPreLoginInProgress(false);
        callback.onFallback();
    }

    private static void handleJiguangResult(OneKeyLoginCallback callback, int error, String s) {
        // Example: when the code matches, preLogin runs and the timer keeps running, so a
        // VerifyResult arriving after 3500 ms is ignored and only onFallback reaches the callback.
        if (error == JiguangApproveUtil.FALLBACK_ERROR_CODE) {
            // Already timed out means onFallback was delivered, so this late answer is dropped.
            if (LoginTimeoutGuard.isTimedOut()) {
                return;
            }

            JiguangApproveUtil.preLogin(new JiguangCallback() {
                @Override
                public void loginResult(VerifyResult verifyResult) {
                    OneKeyLoginManager.handleVerifyResult(callback, verifyResult);
                }
            });
        } else {
            if (LoginTimeoutGuard.isTimedOut()) {
                return;
            }

            // The timer is removed before onCancel so that onFallback cannot follow it.
            LoginTimeoutGuard.cancel();
            callback.onCancel();
        }
    }

    private static void handleVerifyResult(OneKeyLoginCallback callback, VerifyResult verifyResult) {
        // Same late-answer guard as for init; on the preLogin path the timer is cancelled only
        // here.
        if (LoginTimeoutGuard.isTimedOut()) {
            return;
        }

        LoginTimeoutGuard.cancel();
        callback.onResult(verifyResult);
    }

    //获取授权页协议名称
    public static String getAgreementTitle(Activity mActivity, String operatorType) {
        // Example: getOperatorName(2) gives CU and the CU title; CM, an empty operator or a null
        // operator all fall to the last branch.
        String agreementTitle;
        if ("CU".equals(operatorType)) {
            agreementTitle = mActivity.getResources().getString(R.string.china_unicom_agreement);
        } else if ("CT".equals(operatorType)) {
            agreementTitle = mActivity.getResources().getString(R.string.china_telecom_agreement);
        } else {
            agreementTitle = mActivity.getResources().getString(R.string.china_mobile_agreement);
        }
        return agreementTitle;
    }

    //获取授权页协议Url
    static String getAgreementUrl(String operatorType) {
        // Uses the same operator rule as getAgreementTitle, so each title stays paired with its
        // page.
        String url;
        if ("CU".equals(operatorType)) {
            url = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        } else if ("CT".equals(operatorType)) {
            url = "https://ctaccount.21cn.com/agreementList.html";
        } else {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        }
        return url;
    }

    /*===========================================================
     * 设置自定义协议栏方法
     * ==========================================================
     */

    //构造带协议的标题
    public static SpannableStringBuilder buildAgreementHint(final Activity hostActivity, final String operatorType) {

        // The hint is the formatted resource with the operator's agreement title inserted; all
        // offsets below count characters of that result.
        String bottomHintContent = hostActivity.getString(R.string.jg_one_key_login_bottom_hint, getAgreementTitle(hostActivity, operatorType));
        SpannableStringBuilder bottomHintBuilder = new SpannableStringBuilder(bottomHintContent);
        // The spans below start as late as offset 27 (12 + 15, or 28 for CT). Shorter text gets no
        // spans and is returned with its content appended a second time.
        if (bottomHintBuilder.length() < 27) {
            bottomHintBuilder.append(bottomHintContent);
            return bottomHintBuilder;
        }
        // End of the operator agreement link, one character further for CT. Example for CM: the
        // links cover 2 to 12, 13 to 19, 20 to 26 and 27 to the end, one character apart.
        int paddingY = "CT".equals(operatorType) ? 13 : 12;
        bottomHintBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent jumpIntent;
                if("CT".equals(operatorType)){
                    jumpIntent = HyWebActivity.createIntent(hostActivity,getAgreementUrl(operatorType));
                }else{
                    jumpIntent = HyWebActivity.createIntent(hostActivity, getAgreementUrl(operatorType));
                }
                hostActivity.startActivity(jumpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links drop the underline; their color comes from the ForegroundColorSpan set on
                // the same range.
                ds.setUnderlineText(false);
            }
        }, 2, paddingY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomHintBuilder.setSpan(new ForegroundColorSpan(0xff8f83ff), 2, paddingY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second link opens the user agreement page and is six characters wide.
        bottomHintBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent jumpIntent = HyWebActivity.createIntent(hostActivity, "https://h5.example/perform/privacy/user-agreement");
                hostActivity.startActivity(jumpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, paddingY + 1, paddingY + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomHintBuilder.setSpan(new ForegroundColorSpan(0xff8f83ff), paddingY + 1, paddingY + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The third link opens the user privacy page; the fourth, below, runs to the end and opens
        // the child privacy page.
        bottomHintBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent jumpIntent = HyWebActivity.createIntent(hostActivity, "https://h5.example/perform/privacy/user-privacy");
                hostActivity.startActivity(jumpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, paddingY + 8, paddingY + 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomHintBuilder.setSpan(new ForegroundColorSpan(0xff8f83ff), paddingY + 8, paddingY + 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomHintBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent jumpIntent = HyWebActivity.createIntent(hostActivity, "https://h5.example/perform/privacy/child-privacy");
                hostActivity.startActivity(jumpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, paddingY + 15, bottomHintBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        bottomHintBuilder.setSpan(new ForegroundColorSpan(0xff8f83ff), paddingY + 15, bottomHintBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return bottomHintBuilder;
    }

    //构造带协议的标题
    public static SpannableStringBuilder buildLoginTypeHint(final Activity hostActivity) {

        // Fixed links run from 2 to 8, 9 to 15 and 16 to the end of this resource string, with no
        // length check, so the text must reach 16 characters or setSpan throws.
        String bottomHintContent = hostActivity.getString(R.string.choice_login_type_bottom_hint);
        SpannableStringBuilder bottomHintBuilder = new SpannableStringBuilder(bottomHintContent);

        int paddingY = 2;
        bottomHintBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent jumpIntent = HyWebActivity.createIntent(hostActivity, "https://h5.example/perform/privacy/user-agreement");
                hostActivity.startActivity(jumpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, paddingY, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomHintBuilder.setSpan(new ForegroundColorSpan(0xff8f83ff), paddingY, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        bottomHintBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent jumpIntent = HyWebActivity.createIntent(hostActivity, "https://h5.example/perform/privacy/user-privacy");
                hostActivity.startActivity(jumpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 9, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomHintBuilder.setSpan(new ForegroundColorSpan(0xff8f83ff), 9, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        bottomHintBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent jumpIntent = HyWebActivity.createIntent(hostActivity, "https://h5.example/perform/privacy/child-privacy");
                hostActivity.startActivity(jumpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 16, bottomHintBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomHintBuilder.setSpan(new ForegroundColorSpan(0xff8f83ff), 16, bottomHintBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return bottomHintBuilder;
    }

    private static boolean isOneKeyLoginEnabled() {
        // Reads the switch written by setOneKeyLoginEnabled; the value for a missing key comes
        // from PreferenceHelper.
        return PreferenceHelper.getBoolean(AppConfigPreference.IS_USER_KEY_LOGIN);
    }

    public static void setOneKeyLoginEnabled(int one) {
        // Only 1 enables one-key login; 0, 2 or any other value stores false.
        PreferenceHelper.putBoolean(AppConfigPreference.IS_USER_KEY_LOGIN, one == 1);
    }

    public static String getOperatorName(int operator) {
        String name = "";
        // Maps 1, 2 and 3 to CM, CU and CT; any other number gives an empty name, which the
        // agreement lookups treat like CM.
        switch (operator) {
            case 1:
                name = "CM";
                break;
            case 2:
                name = "CU";
                break;
            case 3:
                name = "CT";
                break;
        }
        return name;
    }

    /**
     * onResult carries the preLogin VerifyResult, or null when one-key login is unusable;
     * onFallback follows a timeout, and onCancel follows an init code other than
     * FALLBACK_ERROR_CODE.
     */
    public interface OneKeyLoginCallback {
        void onResult(VerifyResult verifyResult);
        void onFallback();
        void onCancel();
    }
}
