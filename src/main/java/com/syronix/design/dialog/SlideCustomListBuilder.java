/*
 * Fills and shows a factory-made bottom sheet with a SlideCustomListView that carries the base
 * builder's menu items, a title, a confirm label and a callback. For type 10 with a non-null
 * dialog, build applies the cancel flags, sets the list as content, gives the sheet a background,
 * and shows it if it is not already showing. Otherwise build returns the dialog as given.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.SlideCustomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class SlideCustomListBuilder extends BaseBottomSheetBuilder<SlideCustomListBuilder> {

    private com.syronix.design.dialog.template.callback.SlideCustomCallBack callback;
    private SlideCustomListView listView;
    private String title;
    private String confirmText;

    public SlideCustomListBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int type) {
        super(activity, dialog, type);
    }

    public SlideCustomListBuilder setCallback(com.syronix.design.dialog.template.callback.SlideCustomCallBack callback) {
        this.callback = callback;
        return this;
    }

    public SlideCustomListBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public BottomSheetDialog build() {
        if (type == 10) {
            // A null dialog makes build return null before anything is configured.
            if (dialog == null) {
                return null;
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // Each build makes a new list view, replacing any earlier content.
            listView = new SlideCustomListView(activity);

            listView.setTitleText(title);
            listView.setConfirmText(confirmText);

            dialog.setContentView(listView);

            listView.setSlideCustomCallBack(callback);
            listView.setConfirmText(confirmText);
            listView.setItems(items);


            // With no background drawable set, the rounded-top shape resource is used.
            Drawable background = backgroundDrawable;
            if (background == null) {
                background = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            }
            // Found only after setContentView, because that is when BottomSheetDialog builds the
            // design_bottom_sheet frame.
            View bottomSheet = dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            bottomSheet.setBackgroundDrawable(background);

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }

}
