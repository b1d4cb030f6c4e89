/*
 * Full-screen camera screen that scans barcodes. onCreate builds a CameraPreview, registers the
 * activity for its focus, capture, preview-state, picture and scan-result callbacks, and then
 * binds the title bar and buttons. The lifecycle methods start, pause and release the preview, and
 * the cameraReady flag keeps them from restarting a preview that is already running. The light
 * button toggles the flash once camera permission is held. A repeating animator makes that button
 * blink while onPreviewStateChanged reports flashEnabled with the flash mode off. A decoded code
 * either only sets a transition animation or, for any scan type other than 0, is handed back to
 * the caller as a BARCODE result before the activity finishes.
 */
package com.quatanix.app.business.camera;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.google.zxing.Result;
import com.partner.ai.R;
import com.syronix.appfactory.activity.base.BaseActivity;
import com.syronix.appfactory.common.SearchPreference;
import com.syronix.appfactory.common.camera.CameraPreference;
import com.syronix.appfactory.common.camera.PhotoId;
import com.syronix.appfactory.common.camera.core.CameraCallbacks;
import com.syronix.appfactory.common.camera.core.CameraManager;
import com.syronix.appfactory.common.camera.util.CameraDialogUtils;
import com.syronix.appfactory.common.camera.view.CameraPreview;
import com.syronix.appfactory.common.photo.core.PhotoFileCache;
import com.syronix.appfactory.immersive.StatusBarHelper;
import com.dradenor.nlog.event.StatEvent;
import com.dradenor.permission.PermissionRequester;

import java.util.List;

public class CameraScanCodeActivity extends BaseActivity implements CameraCallbacks.FrameCallback,
        CameraCallbacks.CaptureStateListener,
        CameraCallbacks.FocusStateListener,
        CameraCallbacks.FocusCallback,
        CameraCallbacks.ScanResultListener,
        CameraCallbacks.TakePictureListener {

    /**
     * Set up in checkMainThread before initViews runs, because the button handlers and
     * updateLightButtonUi call it without a null check.
     */
    CameraPreview cameraPreview = null;
    private ImageView focusImage = null;
    private Animation focusAnimation = null;
    private ImageView lightButtonImage = null;
    private TextView lightButtonText = null;
    private RelativeLayout titleBar = null;
    private PhotoId photoId = PhotoId.SCAN;
    /**
     * Side length of the focus indicator in pixels; half of it is subtracted from the touch point
     * so the image is centered on that point.
     */
    private final int focusSize = ScreenUtil.dp2px(100f);
    /**
     * Last flashEnabled value from onPreviewStateChanged; refreshLightState uses it to choose
     * between blinking and a plain redraw.
     */
    private boolean lightOn = false;
    /**
     * Cleared the first time a blink starts, so the light preference is written at most once per
     * activity instance.
     */
    private boolean showLightTip = true;
    /**
     * Works only as a timer: the animated value is never read, and each repeat flips the button
     * look through blinkCount.
     */
    private final ValueAnimator blinkAnimator = ValueAnimator.ofInt(0, 1);
    /**
     * Counts repeats since the last startBlink; odd counts show the lit look and even counts the
     * plain look.
     */
    private int blinkCount = 0;
    /**
     * Read from REQUEST_SCAN_TYPE. The value 0, which is also used when the extra is missing,
     * means onScanResult returns no result.
     */
    private int scanType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the screen on while scanning.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_scan_code);
        scanType = getIntent().getIntExtra("REQUEST_SCAN_TYPE", 0);
        setSwapBackEnabled(false);
        // The preview must exist before initViews, whose click handlers use it.
        checkMainThread();
        initViews();
    }

    protected void checkMainThread() {
        // Adds the preview to the layout's preview container and registers this activity for every
        // callback it exposes, so the overrides below receive its events.
        cameraPreview = new CameraPreview(this, photoId);
        cameraPreview.setPermissionUrl("");
        ViewGroup preview = findViewById(R.id.preview);
        preview.addView(cameraPreview);
        cameraPreview.setFocusCallback(this);
        cameraPreview.setPictreTakenCallback(this);
        cameraPreview.setCameraStatusCallback(this);
        cameraPreview.setCameraSearchModeCallback(this);
        cameraPreview.setPhoneLevelCallback(this);
        cameraPreview.setScanCodeDataListener(this);
        // Pictures taken are written to the cached file for the SCAN photo id.
        cameraPreview.setPhotoPath(PhotoFileCache.getPhotoFile(photoId).getAbsolutePath());
        // Limits the preview to the single mode 7 and selects that mode.
        cameraPreview.setModeTypes(new int[]{7});
        cameraPreview.setModeType(7);
    }

    /**
     * Pushes the title bar below the status bar and wires up the buttons.
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        int statusHeight = new StatusBarHelper(this).getStatusBarHeight();
        layoutParams.topMargin = statusHeight;
        focusImage = findViewById(R.id.focus_image);
        focusAnimation = AnimationUtils.loadAnimation(this, R.anim.focusing);
        // Keeps the last frame of the focusing animation after it ends, so the indicator does not
        // snap back to its start state.
        focusAnimation.setFillAfter(true);
        AppCompatImageView iconClose = findViewById(R.id.camera_scan_view_close);
        iconClose.setOnClickListener(this::onCloseClicked);
        AppCompatImageView iconTips = findViewById(R.id.camera_scan_view_tip);
        iconTips.setOnClickListener(CameraScanCodeActivity::onTipClicked);
        ConstraintLayout lightBtn = findViewById(R.id.search_book_light_button);
        lightBtn.setOnClickListener(this::onLightClicked);
        lightButtonImage = findViewById(R.id.search_book_light_button_img);
        lightButtonText = findViewById(R.id.search_book_light_button_text);
        LinearLayout photoTextBook = findViewById(R.id.layout_goto_text_book);
        photoTextBook.setOnClickListener(this::wrapWithSwapBack);
        initBlinkAnimator();
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private static void onTipClicked(View v) {

    }

    /**
     * Toggles the flash, or handles the camera permission first, and then redraws the button from
     * the resulting flash mode.
     */
    private void onLightClicked(View v) {
        requestCameraPermission();
        updateLightButtonUi();
    }

    private void wrapWithSwapBack(View v) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (cameraPreview != null) {
            // Restarts the preview on return to the foreground unless it is already marked ready;
            // onResume runs the same check.
            if (!cameraReady) {
                startPreview();
            }
        }
    }

    private void requestCameraPermission() {
        // With the camera permission held, the flash is toggled directly. Otherwise a tip dialog
        // is shown when shouldShowPermissionTip is true, and the permission is requested only when
        // it is false.
        if (PermissionRequester.hasPermission(this, Manifest.permission.CAMERA)) {
            cameraPreview.toggleFlash();
        } else {
            if (PermissionRequester.shouldShowPermissionTip(this, new String[]{Manifest.permission.CAMERA})) {
                CameraDialogUtils.showSingleButtonDialog(this, getString(R.string.permission_tip_title),
                        getString(R.string.camera_permission_tip_content),
                        getString(R.string.permission_tips_button),
                        0);
            } else {
                PermissionRequester.requestPermissions(this
                        , this::onPermissionGranted
                        , CameraScanCodeActivity::onPermissionDenied
                        , new String[]{Manifest.permission.CAMERA});
            }
        }
        cameraPreview.getFlashMode();
    }

    private void onPermissionGranted(List<String> permissions) {
        // A newly granted permission only starts the preview and does not toggle the flash.
        startPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is restarted only when the camera manager reports an available camera.
        if (CameraManager.getInstance().isCameraAvailable()) {
            if (cameraPreview != null && !cameraReady) {
                startPreview();
            }
        }
        // Scanning resumes unless the first-open-scan preference is set.
        if (!PreferenceHelper.getBoolean(SearchPreference.IS_FIRST_OPEN_SCAN)) {
            if (cameraPreview != null) {
                cameraPreview.resumeScan();
            }
        }
    }

    private void startPreview() {
        // Exceptions thrown while starting the preview are printed and swallowed, so a camera
        // failure leaves the screen without a preview instead of crashing it.
        try {
            cameraPreview.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cameraPreview != null) {
            cameraPreview.onPause();
            cameraPreview.pauseScan();
        }
        // Pausing the preview and clearing the flag here makes the next onStart or onResume start
        // the preview again.
        cameraReady = false;
    }

    @Override
    public void onBackPressed() {
        finish();
        // The events are still sent after finish, because finish only schedules the close.
        StatEvent.create("CAMERA_FLASH_TIP").send();
        StatEvent.create("CAMERA_BACK").send();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Cleared in onStop; while it is false, onStart and onResume try to start the preview.
     */
    boolean cameraReady;

    @Override
    public void onFrameCaptured(int index, Bitmap cameraview) {

    }

    @Override
    public void onCaptureStart() {

    }

    @Override
    public void onCaptureStop() {

    }

    @Override
    public void onFocusEnd(boolean flag, float x, float y) {
        if (focusImage == null) {
            return;
        }
        focusImage.setImageResource(R.drawable.focus_idle);
        // Centers the idle indicator on the focus point. For example, with focusSize 300 px and x
        // 540, the left margin becomes 540 - 150 = 390.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) focusImage.getLayoutParams();
        margin.leftMargin = (int) x - focusSize / 2;
        margin.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(margin);
        focusImage.setVisibility(View.VISIBLE);
        // Clearing first restarts the animation if an earlier one is still running.
        focusImage.clearAnimation();
        focusImage.startAnimation(focusAnimation);

    }

    @Override
    public void onFocusStart(float x, float y, boolean flag) {
        if (focusImage == null) {
            return;
        }
        // The flag chooses between the success image and the failure image.
        if (flag) {
            focusImage.setImageResource(R.drawable.focus_success);
        } else {
            focusImage.setImageResource(R.drawable.focus_fail);
        }
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) focusImage.getLayoutParams();
        margin.leftMargin = (int) x - focusSize / 2;
        margin.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(margin);
        focusImage.setVisibility(View.VISIBLE);
        // The result image stays for 300 ms and then hideFocusImage removes it; the null check
        // above ensures focusImage is set for that call.
        focusImage.postDelayed(this::hideFocusImage, 300L);
    }

    private void hideFocusImage() {
        focusImage.clearAnimation();
        focusImage.setVisibility(View.GONE);
    }

    @Override
    public void onTouchFocus(float x, float y, float touchMajor) {
        // Do nothing
    }

    @Override
    public void unlockScreenOrientation() {
        // Do nothing.
    }

    @Override
    public void isWindowTranslucent() {
        // Stops the focus animation and hides the indicator.
        if (focusImage != null) {
            focusImage.clearAnimation();
            focusImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCaptureError(String msg) {

    }

    @Override
    public void onPreviewStateChanged(boolean flashEnabled) {
        String flashMode = cameraPreview.getFlashMode();
        lightOn = flashEnabled;
        // Blinking runs only when flashEnabled is true while the current mode is "off"; any other
        // mode, or flashEnabled false, stops it. The first such blink also stores true under
        // KEY_CAMERA_SHOW_LIGHT_NEW.
        if (TextUtils.equals(flashMode, "off")) {
            if (flashEnabled) {
                StatEvent.create("CAMERA_FLASH_TIP").sendAction("show");
                startBlink();
                if (showLightTip) {
                    showLightTip = false;
                    PreferenceHelper.setBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW, true);
                }
            } else {
                stopBlink();
            }
        } else {
            stopBlink();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private static void onPermissionDenied(List<String> permissions) {

    }

    @Override
    public void onPictureSaved(String path) {
        // After a picture is saved, the light button is brought back into step with lightOn.
        refreshLightState();
    }

    public void onPictureSavedError(String err) {

    }

    @Override
    public void onPictureError(CameraPreview.TakePicErr takePicErr) {

    }

    private void refreshLightState() {
        if (lightOn) {
            startBlink();
        } else {
            updateLightButtonUi();
        }
    }

    private void initBlinkAnimator() {
        // The animator repeats every 300 ms with no limit and alternates the button look on each
        // repeat until it is cancelled. Both its end and cancel callbacks restore the look from
        // the real flash mode.
        blinkAnimator.setDuration(300);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateLightButtonUi();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                updateLightButtonUi();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Because startBlink resets the count, the first repeat (count 1) shows the lit
                // look, the second the plain look, and so on.
                blinkCount += 1;
                if (blinkCount % 2 == 0) {
                    lightButtonImage.setImageResource(R.drawable.ic_camera_bottom_light);
                    lightButtonText.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    lightButtonImage.setImageResource(R.drawable.ic_camera_bottom_light_on);
                    lightButtonText.setTextColor(Color.parseColor("#FFE88A"));
                }
            }
        });
    }

    private void startBlink() {
        blinkCount = 0;
        blinkAnimator.start();
    }

    private void updateLightButtonUi() {
        String flashMode = cameraPreview.getFlashMode();
        // Returns early while the flash mode is unknown or the views are not bound. Any mode other
        // than "off" counts as lit.
        if (flashMode == null || lightButtonImage == null) {
            return;
        }
        int imageRes = 0;
        int textColor = 0;
        if (TextUtils.equals(flashMode, "off")) {
            imageRes = R.drawable.ic_camera_bottom_light;
            textColor = Color.parseColor("#FFFFFF");
        } else {
            imageRes = R.drawable.ic_camera_bottom_light_on;
            textColor = Color.parseColor("#FFE88A");
        }
        lightButtonImage.setImageResource(imageRes);
        lightButtonText.setTextColor(textColor);
    }

    private void stopBlink() {
        blinkAnimator.cancel();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraPreview != null) {
            // Releases the camera and the scanner, then cancels a running blink; the cancel
            // callback redraws the button one last time.
            cameraPreview.closeCamera();
            cameraPreview.releaseScan();
        }
        if (blinkAnimator.isRunning()) {
            blinkAnimator.cancel();
        }
    }

    @Override
    public void onScanResult(Result result) {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
        // Type 0 only sets the transition animation and leaves the activity open. Any other type
        // returns the decoded text under BARCODE with RESULT_OK and closes without an animation.
        if(scanType == 0) {
            overridePendingTransition(R.anim.camera_activity_anim_in, R.anim.camera_activity_anim_out);
        } else {
            Intent intent = new Intent();
            intent.putExtra("BARCODE", result.getText());
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
