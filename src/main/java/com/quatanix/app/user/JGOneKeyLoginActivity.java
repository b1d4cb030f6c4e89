/*
 * Runs the one-key phone login screen. onCreate reads the launch extras and binds the views, then
 * starts a pre-login through OneKeyLoginManager behind a waiting dialog. A successful pre-login
 * shows the masked number and the agreement hint; a failure, a cancel or a fallback opens the
 * normal login page through exitLogin and closes this one. With the agreement box checked, the
 * login button runs JiguangApproveUtil.loginAuth and saves the login info, then fetches the user
 * detail before opening IndexActivity and finishing with RESULT_OK.
 */
package com.quatanix.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.partner.ai.R;
import com.quatanix.app.IndexActivity;
import com.quatanix.app.user.account.AccountManager;
import com.quatanix.app.user.account.UserSessionManager;
import com.quatanix.app.user.login.JiguangApproveUtil;
import com.quatanix.app.user.login.OneKeyLoginManager;
import com.syronix.appfactory.activity.base.BaseActivity;
import com.syronix.common.logger.TagLogger;
import com.dradenor.approve.VerifyResult;

/**
 * <b>功能描述:</b>极光一键登录页面
 */
public class JGOneKeyLoginActivity extends BaseActivity implements View.OnClickListener {

    // 一键登录弹窗触发代码id
    int loginCode = -1;
    // 进入登录页面的来源
    int loginFrom = -1;
    // 是否展示跳过按钮
    boolean showSkip;

    LinearLayoutCompat bottomHintLayout;
    ImageView backButton;
    TextView titleView;
    TextView tipsView;
    TextView phoneNumberView;
    TextView loginOrBindButton;
    TextView changeAccountView;
    CheckBox agreementCheckBox;
    TextView bottomHintView;

    /**
     * Shown when the pre-login starts and dismissed in each pre-login callback and again in both
     * of enterApp's callbacks.
     */
    private ActivityDialog loadingDialog2 = new ActivityDialog();
    private TagLogger logger = new TagLogger("JGOneKeyLoginActivity", true);

    /**
     * Marks the launch source as 1110, which exitLogin turns into the first flag passed to
     * startUserLoginPage.
     */
    public static Intent createIntentFromInit(Context context, int loginCode, boolean showSkip) {
        Intent intent = new Intent(context, JGOneKeyLoginActivity.class);
        intent.putExtra("JG_ONE_KEY_LOGIN_CODE", loginCode);
        intent.putExtra("JG_LOGIN_IS_SHOW_SKIP", showSkip);
        intent.putExtra("JG_LOGIN_FROM", 1110);
        return intent;
    }

    public static Intent createIntentFromNormal(Context context, int loginCode, boolean showSkip) {
        Intent intent = new Intent(context, JGOneKeyLoginActivity.class);
        intent.putExtra("JG_ONE_KEY_LOGIN_CODE", loginCode);
        intent.putExtra("JG_LOGIN_IS_SHOW_SKIP", showSkip);
        intent.putExtra("JG_LOGIN_FROM", 1111);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // The layout must exist before the views are bound, and the extras and views must both be
        // ready before the pre-login starts, because its callbacks write to the views and reach
        // loginCode and loginFrom through exitLogin.
        setContentView(R.layout.activity_jg_one_key_login);

        // Recolors the status bar only when no color was set before, so a color chosen elsewhere
        // is kept.
        if (!StatusBarUtils.isStatusBarColorSet(this)) {
            // 设置透明状态栏颜色
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00888888"));
        }
        // 读取启动参数
        isWindowTranslucent();
        // 初始化View
        checkMainThread();
        // 预取一键登录手机号
        unlockScreenOrientation();
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onCreate", false);
    }

    /**
     * 初始化View并设置点击监听
     */
    private void checkMainThread() {
        backButton = findViewById(R.id.jg_one_key_back);
        titleView = findViewById(R.id.jg_one_key_title);
        tipsView = findViewById(R.id.jg_one_key_tips);
        phoneNumberView = findViewById(R.id.jg_one_key_phone_number);
        changeAccountView = findViewById(R.id.user_login_change_account_tv);
        loginOrBindButton = findViewById(R.id.jg_one_key_login_or_bind);
        bottomHintLayout = findViewById(R.id.jg_one_key_login_bottom_hint_layout);
        agreementCheckBox = findViewById(R.id.jg_one_key_login_checkbox);
        bottomHintView = findViewById(R.id.jg_one_key_login_bottom_hint);

        // All four listeners route to onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        loginOrBindButton.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
        changeAccountView.setOnClickListener(this);
    }

    /**
     * 从Intent中读取启动参数
     */
    private void isWindowTranslucent() {
        // Without an intent the fields keep their defaults: -1 for both codes and false for
        // showSkip; the same defaults apply to any extra the intent lacks.
        if (getIntent() != null) {
            loginCode = getIntent().getIntExtra("JG_ONE_KEY_LOGIN_CODE", -1);
            loginFrom = getIntent().getIntExtra("JG_LOGIN_FROM", -1);
            showSkip = getIntent().getBooleanExtra("JG_LOGIN_IS_SHOW_SKIP", false);
        }
    }


    private void unlockScreenOrientation() {
        // The waiting dialog stays up until one of the three callbacks below dismisses it.
        loadingDialog2.showWaitingDialog(this, "请稍后...");
        OneKeyLoginManager.login(this, new OneKeyLoginManager.OneKeyLoginCallback() {
            @Override
            public void onFallback() {
                loadingDialog2.dismissWaitingDialog();
                // Fallback and cancel both give up on one-key login and replace this page with the
                // normal login page.
                exitLogin(true);
            }

            @Override
            public void onCancel() {
                loadingDialog2.dismissWaitingDialog();
                exitLogin(true);
            }

            @Override
            public void onResult(VerifyResult result) {
                loadingDialog2.dismissWaitingDialog();
                handlePreLoginResult(result);
            }
        });
    }

    /**
     * 处理预登录返回结果
     */
    private void handlePreLoginResult(VerifyResult result) {
        // A null result counts as failure: the normal login page opens and this one closes.
        if (result == null) {
            exitLogin(true);
            return;
        }
        logger.errorWithArgs("preLogin", "一键登录获取手机号结果：", result);
        // Only a code equal to FALLBACK_ERROR_CODE counts as success here; handleLoginResult
        // applies the same test to the final login result.
        if (result.getCode() == JiguangApproveUtil.FALLBACK_ERROR_CODE) {
            // 获取到脱敏手机号
            String number = result.getSecureNum();
            String operator = OneKeyLoginManager.getOperatorName(result.getOperator());
            // A success without a masked number still falls back, since the screen would have no
            // number to confirm.
            if (!TextUtils.isEmpty(number)) {
                phoneNumberView.setText(number);
                bottomHintView.setText(OneKeyLoginManager.buildAgreementHint(this, operator));
                // Needed for any link spans in the agreement hint to react to taps.
                bottomHintView.setMovementMethod(LinkMovementMethod.getInstance());
                bottomHintLayout.setVisibility(View.VISIBLE);
            } else {
                exitLogin(true);
            }
        } else {
            exitLogin(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes this page without opening the normal login page; change-account opens that
        // page and leaves this one on the stack.
        if (view.getId() == R.id.jg_one_key_back) {
            finish();
        } else if (view.getId() == R.id.jg_one_key_login_or_bind) {
            // Login stays blocked until the agreement box is checked, and the toast is the only
            // feedback.
            if (agreementCheckBox.isChecked()) {
                startOneKeyLogin();
            } else {
                ActivityDialog.showToast("请勾选同意相关隐私协议");
            }
        } else if (view.getId() == R.id.user_login_change_account_tv) {
            exitLogin(false);
        }
    }

    /**
     * 后台一键登录
     */
    private void startOneKeyLogin() {
        // This dialog is separate from loadingDialog2 and is handed to handleLoginResult, which
        // dismisses it first.
        ActivityDialog dialog = new ActivityDialog();
        dialog.showWaitingDialog(this, "");
        JiguangApproveUtil.loginAuth(this, (result) -> {
            handleLoginResult(dialog, result);
        }, "");
    }

    /**
     * 处理一键登录结果
     */
    private void handleLoginResult(ActivityDialog dialog, VerifyResult result) {
        dialog.dismissWaitingDialog();
        // The dialog is dismissed and the cache cleared before the isFinishing check, so both
        // happen even while the activity closes; only the steps after the check are skipped.
        JiguangApproveUtil.clearPreLoginCache();
        if (isFinishing()) {
            return;
        }
        if (result == null) {
            exitLogin(true);
            return;
        }
        if (result.getCode() == JiguangApproveUtil.FALLBACK_ERROR_CODE) {
            result.getContent();
            result.getSecureNum();
            AccountManager.instance.saveLoginInfo(result.getZybss(), result.isNewUser());
            enterApp();
        } else {
            exitLogin(true);
        }
    }

    /**
     * 打开普通登录页，needFinish 为 true 时关闭当前页面
     */
    private void exitLogin(Boolean needFinish) {
        // loginFrom sets the two flags: 1110 makes the first true, 1112 the second, and any other
        // value leaves both false. For example, a page opened through createIntentFromNormal
        // (1111) passes false, false.
        OneKeyLoginManager.startUserLoginPage(this, loginCode, loginFrom == 1110, loginFrom == 1112);
        // With false, the normal login page opens on top and this page stays beneath it.
        if (needFinish) {
            finish();
        }
    }


    /**
     * 进入app
     */
    private void enterApp() {
        // A failure leaves the user on this page with a toast; only a success starts IndexActivity
        // in a new task and finishes with RESULT_OK.
        UserSessionManager.fetchUserDetail(this, new UserSessionManager.UserInfoCallback() {
            @Override
            public void onSuccess(UserSessionManager.UserInfo userInfo) {
                loadingDialog2.dismissWaitingDialog();
                AccountManager.instance.dispatchSuccess();
                startActivity(IndexActivity.createNewTaskIntent(JGOneKeyLoginActivity.this));
                finishWithResult(Activity.RESULT_OK);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialog2.dismissWaitingDialog();
                ActivityDialog.showToast(errorMessage);
            }
        });
    }

    /**
     * 关闭当前activity，返回结果值
     */
    private void finishWithResult(int resultCode) {
        // The result is set before finish so the caller receives it, and the exit uses a fade
        // transition instead of the default animation.
        setResult(resultCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean useCustomStatusBar() {
        return true;
    }

    @Override
    public boolean useFullScreenLayout() {
        return true;
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quatanix.app.user.JGOneKeyLoginActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
