/*
 * Configures and shows a bottom sheet dialog that the factory made with type 7, filling it with a
 * BottomSheetView that carries a title, a caller-supplied content view, a callback and a
 * close-button flag. The setters only record values. build applies them in one pass, adds margins
 * and padding unless full screen, sets the sheet background, and shows the dialog if it is not
 * already showing. The dialog and its height come from the constructor.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.BottomSheetView;
import com.syronix.design.util.NavigationBarUtil;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class BottomSheetBuilder {
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean fullScreen = false;
    /**
     * Each margin is initialized from the one above it, so all four start at 16dp; this relies on
     * Java initializing fields from top to bottom.
     */
    private int defaultMargin = ScreenUtil.dp2px(16.0F);
    private int marginLeft = defaultMargin;
    private int marginTop = marginLeft;
    private int marginRight = marginTop;
    private int marginBottom = marginRight;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    /**
     * Only the bottom padding is nonzero by default, at 12dp; build ignores padding and margins in
     * full-screen mode.
     */
    private int paddingBottom = ScreenUtil.dp2px(12.0F);
    private boolean showCloseButton = false;

    private BottomSheetView sheetView;
    private com.syronix.design.dialog.template.callback.BottomSheetCallBack callback;
    private Activity activity;
    private View contentView;
    private Drawable backgroundDrawable;

    private CustomHeightBottomSheetDialog dialog;
    private int type;
    private String title;

    public BottomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int type) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    public BottomSheetBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public BottomSheetBuilder setCallback(com.syronix.design.dialog.template.callback.BottomSheetCallBack callback) {
        this.callback = callback;
        return this;
    }

    public BottomSheetBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public BottomSheetDialog build() {
        // Any other type code skips all setup and returns the dialog as it was passed in, without
        // showing it.
        if (type == 7) {
            if (dialog == null) {
                return null;
            }
            Configuration conf = activity.getResources().getConfiguration();
            // Lift the dialog above the navigation bar in portrait mode
            if (NavigationBarUtil.hasNavigationBar(activity) && Configuration.ORIENTATION_PORTRAIT == conf.orientation) {
                // A 48-pixel bar gives layoutParams.y = 48; in landscape or with no bar, y stays
                // unchanged.
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.y = NavigationBarUtil.getNavigationBarHeight(activity);
                dialog.getWindow().setAttributes(layoutParams);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Each build makes a new BottomSheetView, so calling build again replaces the earlier
            // content.
            sheetView = new BottomSheetView(activity, fullScreen);
            dialog.setContentView(sheetView);
            sheetView.setBottomSheetCallBack(callback);
            sheetView.setTitleText(title);
            sheetView.setContentView(contentView);
            sheetView.setCloseBtn(showCloseButton);
            if (!fullScreen) {
                sheetView.setContentViewMargins(marginLeft, marginTop, marginRight, marginBottom);
                sheetView.setSheetLayoutPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            // A null background falls back to the rounded-top shape resource.
            Drawable background = backgroundDrawable;
            if (background == null) {
                background = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            }
            // BottomSheetDialog creates the design_bottom_sheet frame when content is set, so this
            // lookup must come after setContentView above.
            View bottomSheet = dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            bottomSheet.setBackgroundDrawable(background);
            // The guard lets a repeated build update an open sheet without calling show again.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }

}
