/*
 * Serves photo requests from the web layer. fetchImgFromCamera asks for the camera permission and,
 * on denial, shows a dialog that leads to the system settings. fetchImg reads the cached WEBVIEW
 * photo file and either replies with its local path or uploads it through PhotoImageManager behind
 * a cancellable waiting dialog. Every reply passes through parseResultModel, which turns a
 * JSONObject into a FetchImgResultModel. The pendingRequest field links the running upload to the
 * dialog's cancel handler.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.dialog.DialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertModifier;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.syronix.appfactory.R;
import com.syronix.appfactory.common.photo.PhotoImageManager;
import com.syronix.appfactory.common.photo.core.PhotoFileCache;
import com.syronix.appfactory.common.camera.PhotoId;
import com.syronix.appfactory.common.net.model.v1.common.Picture;
import com.syronix.export.CacheManager;
import com.syronix.export.FetchImgCallback;
import com.syronix.export.FetchImgResultModel;
import com.syronix.export.FetchImgToAppModel;
import com.syronix.utils.ActivityUtils;
import com.dradenor.permission.PermissionRequester;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片管理器处理器
 */
public class PhotoFetcher implements CacheManager {

    //当前进行中的请求，用于支持取消操作
    private Request pendingRequest;

    /**
     * Request code handed to the permission settings screen when the user taps the settings
     * button, so a returning result can be matched to this flow.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 5001;

    /**
     * 申请相机权限，未授权时弹窗引导去系统设置
     * @param activity 触发调用的Activity实例
     */
    @Override
    public void fetchImgFromCamera(final Activity activity, int width, int height, FetchImgToAppModel model, final FetchImgCallback callback) {

        // A finished or otherwise invalid activity ends the call at once, with no permission
        // request and no callback.
        if (ActivityUtils.isInvalid(activity)) {
            return;
        }

        // A local class keeps the permission list and the request logic together while capturing
        // the final activity parameter.
        class CameraPermission {
            String[] CAMERA_PERMISSION = {"android.permission.CAMERA"};

            public void request() {
                // The first Action runs when the camera permission is granted and the second when
                // it is denied; each forwards the permission list to a named helper.
                PermissionRequester.request(activity, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        onPermissionGranted(data);
                    }

                    public void onPermissionGranted(List<String> data) {
                        new PhotoImageManager();
                    }
                }, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> object) {
                        onPermissionDenied(object);
                    }

                    public void onPermissionDenied(List<String> data) {
                        // 拍照权限弹窗
                        final ActivityDialog dialog = new ActivityDialog();
                        DialogBuilder build = dialog.createBuilder(activity);

                        // The message text sits in a custom dialog_message layout, which is
                        // inflated and passed in as the dialog content.
                        RelativeLayout viewContent = (RelativeLayout) View.inflate(activity, R.layout.dialog_message, null);
                        TextView textView = (TextView) viewContent.findViewById(R.id.dialog_message);
                        textView.setText("相机权限未开启\r\n请去系统设置打开权限");

                        // Back presses and outside taps cannot close the dialog, so the user has
                        // to choose one of the two buttons.
                        build.content(viewContent).title("温馨提示").leftButton("取消").rightButton("去设置").cancelable(false)
                                .canceledOnTouchOutside(false)
                                .modifier(new AlertModifier() {

                                    // 自定义dialog样式
                                    @Override
                                    protected void customizeView(AlertController dialog, View body) {
                                        // Only the right-hand button, which goes to settings, gets
                                        // a new background.
                                        View rightView = body.findViewById(R.id.iknow_alert_dialog_button2);
                                        rightView.setBackgroundResource(R.drawable.goto_login_bg);
                                    }
                                })
                                .clickListener(new ActivityDialog.ButtonClickListener() {
                                    @Override
                                    public void OnRightButtonClick() {
                                        // Opens the app's permission settings page with
                                        // REQUEST_CODE_PERMISSION_SETTING and then closes the
                                        // dialog.
                                        AndPermission.with(activity).runtime().setting().start(REQUEST_CODE_PERMISSION_SETTING);
                                        dialog.dismissDialog();
                                    }

                                    /* 取消 */
                                    @Override
                                    public void OnLeftButtonClick() {}
                                })
                            .show();
                    }

                }, CAMERA_PERMISSION);
            }
        }

        // The permission request starts as soon as the helper object is created.
        CameraPermission cameraPermission = new CameraPermission();
        cameraPermission.request();
    }

    /**
     * Tells the page that no photo came: an empty pid.
     */
    private void replyWithoutPhoto(FetchImgCallback callback) {
        // Reports success with an empty pid, so the page still gets a reply when there is no
        // photo. parseResultModel then fills filePath and url with empty strings, and width and
        // height with 0.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", "");
            if (callback != null) callback.fetchImgCallback(true, parseResultModel(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取WEBVIEW照片，按local参数返回本地路径或图片信息
     */
    @Override
    public void fetchImg(Activity activity, FetchImgToAppModel model, final FetchImgCallback callback) {
        // buildModelJson always returns an object, so if reading the model fails partway, the
        // later fields are absent and local reads as 0.
        JSONObject jsonObject = buildModelJson(model);
        // A missing WEBVIEW photo file sends the empty-pid reply instead of an upload.
        File file = PhotoFileCache.getPhotoFile(PhotoId.WEBVIEW);
        if (file.exists()) {
            //判断是否使用loc图片
            if (jsonObject != null && jsonObject.optInt("local", 0) == 1) {
                Uri uri = Uri.fromFile(file);
                try {
                    JSONObject resultObject = new JSONObject();
                    resultObject.put("filePath", uri.getPath());

                    if (callback != null) {
                        callback.fetchImgCallback(true, parseResultModel(resultObject));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }

            PhotoImageManager photoManager = new PhotoImageManager();

            /**
             * 显示进度对话框
             */
            final ActivityDialog dialog = new ActivityDialog();
            // Cancelling the waiting dialog cancels the upload held in pendingRequest. The null
            // check covers a cancel that comes after the upload has finished and cleared the
            // field.
            dialog.showWaitingDialog(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (pendingRequest != null) {
                        pendingRequest.cancel();
                    }
                }
            });

            // The returned request is kept so that the dialog's cancel handler can reach it.
            pendingRequest = photoManager.loadPicture(activity, PhotoId.WEBVIEW, new Callback<Picture>() {
                @Override
                public void callback(Picture pic) {
                    /**
                     * 回传给web端
                     */
                    if (pic != null) {
                        // On success the pid, size and url are sent to the page, and filePath
                        // stays empty.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("pid", pic.pid);
                            jsonObject.put("width", pic.width);
                            jsonObject.put("height", pic.height);
                            jsonObject.put("url", pic.url);

                            if (callback != null) {
                                callback.fetchImgCallback(true, parseResultModel(jsonObject));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null picture falls back to the empty-pid reply.
                        replyWithoutPhoto(callback);
                    }
                    // The dialog is closed and pendingRequest is cleared after every reply, so a
                    // later cancel has nothing left to cancel.
                    dialog.dismissWaitingDialog();
                    pendingRequest = null;
                }
            });

        } else {
            replyWithoutPhoto(callback);
        }

    }


    /**
     * 打包参数
     */
    private JSONObject buildModelJson(FetchImgToAppModel model) {
        // Any exception while reading the model is printed, and the fields put so far are kept, so
        // the result is never null.
        JSONObject result = new JSONObject();
        try {
            result.put("width", model.getWidth());
            result.put("height", model.getHeight());
            result.put("quality", model.getQuality());
            result.put("fixRatio", model.getFixRatio());
            result.put("needCrop", model.getNeedCrop());
            result.put("maxWidth", model.getMaxWidth());
            result.put("maxHeight", model.getMaxHeight());
            result.put("tipImg", model.getTipImg());
            result.put("cameraType", model.getCameraType());
            result.put("local", model.getLocal());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Missing keys read as empty strings or 0, so this one parser serves the path-only, upload and
     * empty-pid replies.
     */
    private FetchImgResultModel parseResultModel(JSONObject jsonObject) {
        FetchImgResultModel result = new FetchImgResultModel();
        result.setFilePath(jsonObject.optString("filePath"));
        result.setPid(jsonObject.optString("pid"));
        result.setWidth(jsonObject.optInt("width"));
        result.setHeight(jsonObject.optInt("height"));
        result.setUrl(jsonObject.optString("url"));

        return result;
    }
}
