/*
 * Creates the dialog builders and keeps the bottom sheet dialog it made last. Each bottom sheet
 * method builds a CustomHeightBottomSheetDialog with the given height and minimum height, stores
 * it in the dialog field and hands it to a builder along with a type code. The alert-style
 * builders receive this factory instead and show through the inherited showViewDialog. Dismissing
 * closes both the inherited dialog and the stored sheet.
 */
package com.syronix.design.dialog;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class DialogBuilderFactory extends ActivityDialog {

    private CustomHeightBottomSheetDialog dialog;
    /**
     * The default height is the screen width less 48dp; if dp2px(48) returns 144 on a
     * 1080-pixel-wide screen, this is 936.
     */
    private int defaultSize = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(48.0F);

    public DialogBuilderFactory() {
    }


    public OperationDialogBuilder createOperationDialog(Activity activity) {
        // Type codes tie each builder to its build path: 5 here, 6 for the head image dialog, and
        // 7, 9 and 10 for the bottom sheets.
        OperationDialogBuilder builder = new OperationDialogBuilder(this, activity, 5);
        return builder;
    }

    public HeadImageDialogBuilder createHeadImageDialog(Activity activity) {
        HeadImageDialogBuilder builder = new HeadImageDialogBuilder(this, activity, 6);
        return builder;
    }


    public BottomSheetBuilder createBottomSheet(Activity activity) {
        return createSizedBottomSheet(activity, defaultSize, defaultSize);
    }

    public BottomSheetBuilder createSizedBottomSheet(Activity activity, int height, int minimumHeight) {
        // Zero or negative sizes fall back to defaultSize, so (activity, 0, 300) gives height 936
        // and minimum 300 on the screen above.
        height = height > 0 ? height : defaultSize;
        minimumHeight = minimumHeight > 0 ? minimumHeight : defaultSize;
        // This replaces any earlier sheet without dismissing it, so dismissDialog can reach only
        // the newest one.
        dialog = new CustomHeightBottomSheetDialog(activity, height, minimumHeight);
        BottomSheetBuilder builder = new BottomSheetBuilder(activity, dialog, 7);
        return builder;
    }

    public SlideBottomListBuilder createSlideBottomList(Activity activity) {
        return createSizedSlideBottomList(activity, defaultSize, defaultSize);
    }

    public SlideBottomListBuilder createSizedSlideBottomList(Activity activity, int height, int minimumHeight) {
        height = height > 0 ? height : defaultSize;
        minimumHeight = minimumHeight > 0 ? minimumHeight : defaultSize;
        dialog = new CustomHeightBottomSheetDialog(activity, height, minimumHeight);
        SlideBottomListBuilder builder = new SlideBottomListBuilder(activity, dialog, 9);
        return builder;
    }

    public SlideCustomListBuilder createSlideCustomList(Activity activity) {
        return createSizedSlideCustomList(activity, defaultSize, defaultSize);
    }

    public SlideCustomListBuilder createSizedSlideCustomList(Activity activity, int height, int minimumHeight) {
        height = height > 0 ? height : defaultSize;
        minimumHeight = minimumHeight > 0 ? minimumHeight : defaultSize;
        dialog = new CustomHeightBottomSheetDialog(activity, height, minimumHeight);
        SlideCustomListBuilder builder = new SlideCustomListBuilder(activity, dialog, 10);
        return builder;
    }

    @Override
    public void dismissViewDialog() {
        super.dismissViewDialog();
        dismissDialog();
    }

    public void dismissDialog() {
        super.dismissDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field means a second call leaves the sheet alone.
        dialog = null;
    }
}
