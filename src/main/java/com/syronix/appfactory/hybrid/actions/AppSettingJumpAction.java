/*
 * Dispatches the page action "appSettingJump" on its operName string, which is compared with the
 * strings held by the OperName constants. Of the matched names, only userBtDebug leads to any work
 * here: it opens DebugNewActivity. No reply is sent to the page on any path.
 */
package com.syronix.appfactory.hybrid.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.quatanix.app.debug.DebugNewActivity;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "appSettingJump")
public class AppSettingJumpAction extends WebAction {

    /**
     * Each constant carries the exact operName string the page sends; getValue and value return
     * that same string, value typed as Object.
     */
    private enum OperName {
        /**
         * 线上市场
         */
        OPEN_APP_IN_MARKET("openAppInMarket"),
        /**
         * 我的打印机
         */
        MY_PRINTER("myPrinter"),
        /**
         * 用户修复工具
         */
        USER_REPAIR_TOOL("userRepairTool"),
        /**
         * 账号与安全
         */
        ACCOUNT_AND_SAFETY("accountAndSafety"),
        /**
         * bluetooth 调试按钮
         */
        USER_BT_DEBUG("userBtDebug");

        String operNameValue;

        OperName(String operNameValue) {
            this.operNameValue = operNameValue;
        }

        public Object value() {
            return getValue();
        }

        public String getValue() {
            return this.operNameValue;
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // optString yields an empty string when operName is absent, so a missing name matches no
        // branch and the call ends without effect.
        String operName = jsonObject.optString("operName");
        if (activity == null) {
            return;
        }
        // accountAndSafety has a constant but no branch, so it falls through like an unknown name.
        if (OperName.OPEN_APP_IN_MARKET.getValue().equals(operName)) {
            //线上市场
        } else if (OperName.MY_PRINTER.getValue().equals(operName)) {
            //我的打印机
        } else if (OperName.USER_REPAIR_TOOL.getValue().equals(operName)) {
            // 用户修复工具
        } else if (OperName.USER_BT_DEBUG.getValue().equals(operName)) {
            DebugNewActivity.start(activity);
        }
    }
}
