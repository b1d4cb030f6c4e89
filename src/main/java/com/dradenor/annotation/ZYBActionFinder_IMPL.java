/*
 * Resolves action names to fully qualified action class names held as strings. Constructing an
 * instance fills one static HashMap, and findAction reads from it, so lookups return null until at
 * least one instance has been built. Because the map is static, every instance shares the same
 * entries, and later constructions only overwrite them with identical values.
 */
package com.dradenor.annotation;

import java.util.HashMap;

/**
 * Implements the container's action finder contract by answering each name with a class name
 * string, without loading or checking any class.
 */
public final class ZYBActionFinder_IMPL implements WebActionContainer.IActionFinder {
  /**
   * The key is the action name exactly as the caller passes it, compared case-sensitively, and the
   * value is a class name string. The map is shared by all instances and is never cleared here.
   */
  private final static HashMap<String,String> annoCaches = new HashMap<>();
  /**
   * Each put replaces any existing value for its key, so building a second instance leaves the map
   * size unchanged rather than adding duplicates.
   */
  public ZYBActionFinder_IMPL(){
    annoCaches.put("getClipboardContent","com.syronix.appfactory.hybrid.actions.GetClipboardContentAction");
    annoCaches.put("antispam","com.syronix.appfactory.hybrid.actions.AntispamGetAction");
    annoCaches.put("openAppByScheme","com.syronix.appfactory.hybrid.actions.OpenAppByScheme");
    annoCaches.put("checkUpdate","com.syronix.appfactory.hybrid.actions.CheckUpdateAction");
    annoCaches.put("checkPreloadResourceAndProxy","com.syronix.appfactory.hybrid.actions.CheckPreloadResourceAction");
    annoCaches.put("appSettingJump","com.syronix.appfactory.hybrid.actions.AppSettingJumpAction");
    annoCaches.put("getPermanentStorageSize","com.syronix.appfactory.hybrid.actions.GetPmtStorageSizeAction");
    annoCaches.put("openWXCorp","com.syronix.appfactory.hybrid.actions.OpenWeChatKeFuAction");
    annoCaches.put("enterSearchDetail","com.syronix.appfactory.hybrid.actions.EnterSearchDetailAction");
    annoCaches.put("enterMainPage","com.syronix.appfactory.hybrid.actions.EnterMainPageAction");
    annoCaches.put("hideTab","com.syronix.appfactory.hybrid.actions.HideTabAction");
    annoCaches.put("deleteAccount","com.syronix.appfactory.hybrid.actions.DeleteAccountWebAction");
    // Values are stored verbatim, including the lowercase-initial class names here and for
    // closeAllPage and showFullLoading, so the string must match the class name exactly wherever
    // it is used.
    annoCaches.put("closePage","com.syronix.appfactory.hybrid.actions.closePageAction");
    annoCaches.put("memData","com.syronix.appfactory.hybrid.actions.MemDataWebAction");
    annoCaches.put("is_login","com.syronix.appfactory.hybrid.actions.IsLoginWebAction");
    annoCaches.put("exitWebviewFlow","com.syronix.appfactory.hybrid.actions.ExitWebviewFlowAction");
    annoCaches.put("openWindow","com.syronix.appfactory.hybrid.actions.OpenWindowWebAction");
    annoCaches.put("getRecordPermission","com.syronix.appfactory.hybrid.actions.GetRecordPermissionAction");
    annoCaches.put("fePageReady","com.syronix.appfactory.hybrid.actions.FePageReadyWebAction");
    // "exit" and "exitWebviewFlow" are separate keys; lookup never matches by prefix, so each name
    // needs its own entry.
    annoCaches.put("exit","com.syronix.appfactory.hybrid.actions.ExitWebAction");
    // "toast" here and "showToast" further down resolve to different classes.
    annoCaches.put("toast","com.syronix.appfactory.hybrid.actions.ToastWebAction");
    annoCaches.put("dbStorageDelete","com.syronix.appfactory.hybrid.actions.DbStorageDeleteData");
    // "loginOut", "login" and "is_login" are distinct keys with distinct targets.
    annoCaches.put("loginOut","com.syronix.appfactory.hybrid.actions.UnLoginWebAction");
    annoCaches.put("dbStorageGet","com.syronix.appfactory.hybrid.actions.DbStorageGetData");
    annoCaches.put("bgCaptureWebView","com.syronix.appfactory.hybrid.actions.CaptureWebViewAction");
    annoCaches.put("webviewTopHeight","com.syronix.appfactory.hybrid.actions.WebviewTopHeightAction");
    annoCaches.put("getStsToken","com.syronix.appfactory.hybrid.actions.GetStsTokenAction");
    annoCaches.put("showKeyboard","com.syronix.appfactory.hybrid.actions.ShowKeyboardAction");
    annoCaches.put("showFullLoading","com.syronix.appfactory.hybrid.actions.showLoadingAction");
    annoCaches.put("showDatePicker","com.syronix.appfactory.hybrid.actions.ShowDatePickerAction");
    // Likewise, "dbStorageDelete" and "dbStorageDeleteAll" are independent entries, and removing
    // one leaves the other resolvable.
    annoCaches.put("dbStorageDeleteAll","com.syronix.appfactory.hybrid.actions.DbStorageDeleteAllData");
    annoCaches.put("closeLoad","com.syronix.appfactory.hybrid.actions.CloseWaitingDialogAction");
    annoCaches.put("speechToText","com.syronix.appfactory.hybrid.actions.SpeechToTextWebAction");
    annoCaches.put("playPauseAudio","com.syronix.appfactory.hybrid.actions.PlayPauseAudioWebAction");
    // Three related keys exist, "checkPreloadResourceAndProxy", "preloadResourceAndProxy" and
    // "preloadResources", and each points at its own class.
    annoCaches.put("preloadResourceAndProxy","com.syronix.appfactory.hybrid.actions.PreloadResourceAction");
    annoCaches.put("goStoreDetail","com.syronix.appfactory.hybrid.actions.GoStoreDetailWebAction");
    annoCaches.put("recording","com.syronix.appfactory.hybrid.actions.RecordingWebAction");
    annoCaches.put("getKeyboardInfo","com.syronix.appfactory.hybrid.actions.GetKeyboardInfoAction");
    annoCaches.put("closeAllPage","com.syronix.appfactory.hybrid.actions.closeAllPageAction");
    annoCaches.put("getRouteStack","com.syronix.appfactory.hybrid.actions.GetRouteStackAction");
    annoCaches.put("login","com.syronix.appfactory.hybrid.actions.LoginWebAction");
    // The key includes its underscore prefix, so a lookup of "fileReupload" alone returns null.
    annoCaches.put("hire_fileReupload","com.syronix.appfactory.hybrid.actions.ReUploadImageWebAction");
    annoCaches.put("textToSpeech","com.syronix.appfactory.hybrid.actions.TextToSpeechWebAction");
    annoCaches.put("cleanPermanentStorage","com.syronix.appfactory.hybrid.actions.CleanPermanentStorageAction");
    annoCaches.put("cancelUploadFile","com.syronix.appfactory.hybrid.actions.CancelUploadFileAction");
    annoCaches.put("common","com.syronix.appfactory.hybrid.actions.CommonWebAction");
    annoCaches.put("openAppSystemSetting","com.syronix.appfactory.hybrid.actions.OpenAppSystemSettingAction");
    annoCaches.put("controlPush","com.syronix.appfactory.hybrid.actions.ControlPush");
    annoCaches.put("share","com.syronix.appfactory.hybrid.actions.ShareWebAction");
    annoCaches.put("showToast","com.syronix.appfactory.hybrid.actions.ShowToastAction");
    annoCaches.put("cropSingleQuestion","com.syronix.appfactory.hybrid.actions.CropSingleQuestionAction");
    annoCaches.put("showTab","com.syronix.appfactory.hybrid.actions.ShowTabAction");
    annoCaches.put("uploadFile","com.syronix.appfactory.hybrid.actions.UploadFileAction");
    annoCaches.put("fgCaptureWebView","com.syronix.appfactory.hybrid.actions.FgCaptureAction");
    annoCaches.put("askUpload","com.syronix.appfactory.hybrid.actions.QuestionAskUpload");
    annoCaches.put("settingStatus","com.syronix.appfactory.hybrid.actions.SettingStatusWebAction");
    // "doBgCapture", "bgCaptureWebView" and "fgCaptureWebView" map to three separate classes.
    annoCaches.put("doBgCapture","com.syronix.appfactory.hybrid.actions.DoBgCaptureAction");
    // Key spelling is matched character for character, so a caller must send this exact string to
    // get a result.
    annoCaches.put("checkAuidoCache","com.syronix.appfactory.hybrid.actions.CheckAuidoCacheWebAction");
    annoCaches.put("verifyResult","com.syronix.appfactory.hybrid.actions.VerifyCodeWebAction");
    annoCaches.put("openShareDialog","com.syronix.appfactory.hybrid.actions.OpenShareDialogWebAction");
    annoCaches.put("settingControl","com.syronix.appfactory.hybrid.actions.SettingControlWebAction");
    annoCaches.put("keyboardHeight","com.syronix.appfactory.hybrid.actions.KeyboardHeightAction");
    annoCaches.put("getNotificationStatus","com.syronix.appfactory.hybrid.actions.GetNotificationStatus");
    annoCaches.put("directShare","com.syronix.appfactory.hybrid.actions.DirectShareWebAction");
    annoCaches.put("updateUserInfo","com.syronix.appfactory.hybrid.actions.UpdateUserInfo");
    annoCaches.put("APPJumpProtocol","com.syronix.appfactory.hybrid.actions.APPJumpProtocolAction");
    annoCaches.put("preloadResources","com.syronix.appfactory.hybrid.actions.PreloadResourcesAction");
    annoCaches.put("stopplayer","com.syronix.appfactory.hybrid.actions.StopPlayerWebAction");
    annoCaches.put("checkRecordPermission","com.syronix.appfactory.hybrid.actions.CheckRecordPermissionAction");
    annoCaches.put("updateQuickReply","com.syronix.appfactory.hybrid.actions.UpdateChatPhrase");
    annoCaches.put("getUserInfo","com.syronix.appfactory.hybrid.actions.GetUserInfoWebAction");
    annoCaches.put("audioUpload","com.syronix.appfactory.hybrid.actions.UploadAudioAction");
    annoCaches.put("updateServerTime","com.syronix.appfactory.hybrid.actions.UpdateServerTimeAction");
    // A new action name needs one more put here; a key registered twice keeps only the value from
    // the later put.
    annoCaches.put("dbStorageSave","com.syronix.appfactory.hybrid.actions.DbStorageSaveData");
  }

  /**
   * Returns the stored class name, or null when the name is unknown or no instance has been
   * constructed yet; a null argument also yields null, since no null key is ever put.
   */
  @Override
  public String findAction(String annotation) {
    return annoCaches.get(annotation);
  }
}
