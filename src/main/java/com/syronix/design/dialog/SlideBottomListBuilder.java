/*
 * Fills and shows a factory-made bottom sheet with a SlideBottomListView that holds the base
 * builder's menu items, a cancel label and a callback. build works only for type 9 with a non-null
 * dialog. It applies the cancel flags, sets the list as content, gives the sheet a background, and
 * shows the dialog unless it is already open.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.SlideBottomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class SlideBottomListBuilder extends BaseBottomSheetBuilder<SlideBottomListBuilder> {

    private com.syronix.design.dialog.template.callback.SlideBottomCallBack callback;
    private String cancelText;
    private SlideBottomListView listView;

    public SlideBottomListBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int type) {
        super(activity, dialog, type);
    }

    public SlideBottomListBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;

        return this;
    }

    public SlideBottomListBuilder setCallback(com.syronix.design.dialog.template.callback.SlideBottomCallBack callback) {
        this.callback = callback;

        return this;
    }

    @Override
    public BottomSheetDialog build() {
        // Other type codes return the dialog untouched and unshown; a null dialog makes build
        // return null.
        if (type == 9) {
            if (dialog == null) {
                return null;
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            listView = new SlideBottomListView(activity);
            listView.setCancle(cancelText);

            dialog.setContentView(listView);

            listView.setSlideCallBack(callback);
            listView.setCancle(cancelText);
            // The items come from setItems on the base builder and stay null if that was never
            // called.
            listView.setItems(items);

            // Falls back to the rounded-top shape when no background drawable is set.
            Drawable background = backgroundDrawable;
            if (background == null) {
                background = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            }
            // Looked up after setContentView, which is when BottomSheetDialog creates the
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
