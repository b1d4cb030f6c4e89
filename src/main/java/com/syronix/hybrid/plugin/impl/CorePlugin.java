/*
 * Serves as the "core" native plugin, routing each named action from the hybrid page to a matching
 * action class. Every annotated method builds a new action object and passes it the call's
 * activity, data and callback, so most actions keep no state in this plugin. The three actions
 * marked requestOnActivityResult (fetchImg, login and FIRE) are also stored in fields. That lets
 * onActivityResult hand them the later activity result and then drop them. A JSONException thrown
 * by any action's onAction propagates unchanged to whatever invoked the plugin method.
 */
package com.syronix.hybrid.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.syronix.action.core.CoreApplyCameraPermissionWebAction;
import com.syronix.action.core.CoreApplyRecordAudioPermissionWebAction;
import com.syronix.action.core.CoreApplyStoragePermissionWebAction;
import com.syronix.action.core.CoreAudioDisplayAction;
import com.syronix.action.core.CoreCheckCameraPermissionWebAction;
import com.syronix.action.core.CoreCheckRecordAudioPermissionWebAction;
import com.syronix.action.core.CoreCheckStoragePermissionWebAction;
import com.syronix.action.core.CoreCommonDataAction;
import com.syronix.action.core.CoreCopyToClipboardAction;
import com.syronix.action.core.CoreDialAction;
import com.syronix.action.core.CoreDownloaderAction;
import com.syronix.action.core.CoreExitWebAction;
import com.syronix.action.core.CoreFePayAction;
import com.syronix.action.core.CoreFetchImgAction;
import com.syronix.action.core.CoreGetStorageAction;
import com.syronix.action.core.CoreGetUrlAction;
import com.syronix.action.core.CoreHttpRequestAction;
import com.syronix.action.core.CoreImageBrowserAction;
import com.syronix.action.core.CoreIsAppInstalledAction;
import com.syronix.action.core.CoreIsLoginAction;
import com.syronix.action.core.CoreLogCatAction;
import com.syronix.action.core.CoreLogReportAction;
import com.syronix.action.core.CoreLoginAction;
import com.syronix.action.core.CoreNLogAction;
import com.syronix.action.core.CoreNetStatusAction;
import com.syronix.action.core.CoreOpenBrowserAction;
import com.syronix.action.core.CoreOpenUrlAction;
import com.syronix.action.core.CoreOpenWindowAction;
import com.syronix.action.core.CoreRemoveLoadingAction;
import com.syronix.action.core.CoreRemoveStorageAction;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreShowDebuggerAction;
import com.syronix.action.core.CoreShowDialogAction;
import com.syronix.action.core.CoreStorageAction;
import com.syronix.action.core.CoreSuperPermissionWebAction;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.hybrid.plugin.HybridPlugin;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.dradenor.annotation.NativePlugin;
import com.dradenor.annotation.PluginAction;

import org.json.JSONException;

/**
 * The plugin name given here and the name in each PluginAction annotation are the strings the page
 * uses to reach a method, so renaming a Java method alone does not change what the page calls.
 */
@NativePlugin(name = "core")
public class CorePlugin extends HybridPlugin {
    /**
     * Holds the image-fetch action from the latest fetchImg call until an activity result arrives;
     * null means none is pending. A second fetchImg call before a result replaces the first
     * instance, so only the newer one is ever told the result.
     */
    private CoreFetchImgAction coreFetchImgAction;
    /**
     * Pending login action, kept and replaced the same way as the image-fetch field and cleared
     * once a result has been forwarded to it.
     */
    private CoreLoginAction coreLoginAction;
    /**
     * Pending action from the latest FIRE call, kept for onActivityResult and cleared there after
     * delivery.
     */
    private CoreFePayAction coreFePayAction;

    /**
     * Stateless dispatch: a fresh action per call means no data from one invocation leaks into the
     * next, and nothing here needs clearing afterwards.
     */
    @PluginAction(name = "commonData")
    public void commonData(PluginCall call) throws JSONException {
        // The activity, request data and callback all come from the call, so the action replies
        // through the callback rather than through a return value.
        new CoreCommonDataAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "isAppInstalled")
    public void isAppInstalled(PluginCall call) throws JSONException {
        new CoreIsAppInstalledAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "copyToClipboard")
    public void copyToClipboard(PluginCall call) throws JSONException {
        new CoreCopyToClipboardAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "dial")
    public void dial(PluginCall call) throws JSONException {
        new CoreDialAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "audioDisplay")
    public void audioDisplay(PluginCall call) throws JSONException {
        new CoreAudioDisplayAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "downloader")
    public void downloader(PluginCall call) throws JSONException {
        new CoreDownloaderAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    /**
     * requestOnActivityResult marks this action as one that waits for an activity result, which is
     * why its instance is stored instead of discarded.
     */
    @PluginAction(name = "fetchImg", requestOnActivityResult = true)
    public void fetchImg(PluginCall call) throws JSONException {
        // Assigned before onAction runs, so the field holds the instance even if onAction throws
        // partway through.
        coreFetchImgAction = new CoreFetchImgAction();
        coreFetchImgAction.onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "showImgBrowser")
    public void showImgBrowser(PluginCall call) throws JSONException {
        new CoreImageBrowserAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    /**
     * Like fetchImg, this action is flagged for activity results and therefore kept in a field
     * rather than created and forgotten.
     */
    @PluginAction(name = "login", requestOnActivityResult = true)
    public void login(PluginCall call) throws JSONException {
        // Overwrites any earlier login action still waiting, so only the most recent login call
        // can receive the next result.
        coreLoginAction = new CoreLoginAction();
        coreLoginAction.onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "isLogin")
    public void isLogin(PluginCall call) throws JSONException {
        new CoreIsLoginAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "httpRequest")
    public void httpRequest(PluginCall call) throws JSONException {
        new CoreHttpRequestAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "netStatus")
    public void netStatus(PluginCall call) throws JSONException {
        new CoreNetStatusAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    /**
     * The three storage actions (storage, getStorage, removeStorage) are separate classes; any
     * shared store lives in those classes, not in this plugin.
     */
    @PluginAction(name = "storage")
    public void storage(PluginCall call) throws JSONException {
        new CoreStorageAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "getStorage")
    public void getStorage(PluginCall call) throws JSONException {
        new CoreGetStorageAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "removeStorage")
    public void removeStorage(PluginCall call) throws JSONException {
        new CoreRemoveStorageAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "nlog")
    public void nlog(PluginCall call) throws JSONException {
        new CoreNLogAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "logReport")
    public void logReport(PluginCall call) throws JSONException {
        new CoreLogReportAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "logcat")
    public void logcat(PluginCall call) throws JSONException {
        new CoreLogCatAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "share")
    public void share(PluginCall call) throws JSONException {
        new CoreShareWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    /**
     * Permission actions come in apply and check pairs for camera, record-audio and storage, each
     * pair dispatched to its own action class with the same three arguments.
     */
    @PluginAction(name = "applyCameraPermission")
    public void applyCameraPermission(PluginCall call) throws JSONException {
        new CoreApplyCameraPermissionWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "checkCameraPermission")
    public void checkCameraPermission(PluginCall call) throws JSONException {
        new CoreCheckCameraPermissionWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "applyRecordAudioPermission")
    public void applyRecordAudioPermission(PluginCall call) throws JSONException {
        new CoreApplyRecordAudioPermissionWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "checkRecordAudioPermission")
    public void checkRecordAudioPermission(PluginCall call) throws JSONException {
        new CoreCheckRecordAudioPermissionWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "applyStoragePermission")
    public void applyStoragePermission(PluginCall call) throws JSONException {
        new CoreApplyStoragePermissionWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "checkStoragePermission")
    public void checkStoragePermission(PluginCall call) throws JSONException {
        new CoreCheckStoragePermissionWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "superPermission")
    public void superPermission(PluginCall call) throws JSONException {
        new CoreSuperPermissionWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    /**
     * The exported action name is exactly "FIRE", matching the Java method name, and it is the
     * third action stored for result delivery.
     */
    @PluginAction(name = "FIRE", requestOnActivityResult = true)
    public void FIRE(PluginCall call) throws JSONException {
        // Stored before onAction so onActivityResult can reach this instance once the result comes
        // back.
        coreFePayAction = new CoreFePayAction();
        coreFePayAction.onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "openWindow")
    public void openWindow(PluginCall call) throws JSONException {
        new CoreOpenWindowAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "openUrl")
    public void openUrl(PluginCall call) throws JSONException {
        new CoreOpenUrlAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "getUrl")
    public void getUrl(PluginCall call) throws JSONException {
        new CoreGetUrlAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "windowConfig")
    public void windowConfig(PluginCall call) throws JSONException {
        new CoreWindowConfigAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "exit")
    public void exit(PluginCall call) throws JSONException {
        new CoreExitWebAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    /**
     * The page must call this action with the exact string "showDebuger" as written in the
     * annotation, even though the action class is CoreShowDebuggerAction.
     */
    @PluginAction(name = "showDebuger")
    public void showDebuger(PluginCall call) throws JSONException {
        new CoreShowDebuggerAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "openBrowser")
    public void openBrowser(PluginCall call) throws JSONException {
        new CoreOpenBrowserAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "removeLoading")
    public void removeLoading(PluginCall call) throws JSONException {
        new CoreRemoveLoadingAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    @PluginAction(name = "showDialog")
    public void showDialog(PluginCall call) throws JSONException {
        new CoreShowDialogAction().onAction(call.getActivity(), call.getData(), call.getCallback());
    }

    /**
     * Forwards one result to every action still pending, without checking requestCode here, so
     * each action must decide from requestCode and resultCode whether the result is its own.
     * Example: if fetchImg and login were both called before any result, the first result reaches
     * both, both fields are cleared, and a second result reaches neither.
     */
    @Override
    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (coreFetchImgAction != null) {
            // The second argument is passed as null; only the activity and the three result values
            // go to the action.
            coreFetchImgAction.onActivityResult(activity, null, requestCode, resultCode, data);
            // Clearing after delivery means each stored action gets at most one result, and a
            // later unrelated result will not reach it.
            coreFetchImgAction = null;
        }
        if (coreLoginAction != null) {
            // Login gets the same requestCode, resultCode and data as the image-fetch action
            // above, in this fixed order after it.
            coreLoginAction.onActivityResult(activity, null, requestCode, resultCode, data);
            coreLoginAction = null;
        }
        if (coreFePayAction != null) {
            // Checked last, so a pending FIRE action sees the result only after any pending
            // image-fetch and login actions have handled it.
            coreFePayAction.onActivityResult(activity, null, requestCode, resultCode, data);
            coreFePayAction = null;
        }
    }
}
