/*
 * Builds a vertical bottom-sheet body by inflating a fixed layout into itself, then exposes
 * setters for the title text, the close button's visibility, the content view and spacing. A tap
 * on the close button goes to whatever BottomSheetCallBack is set at the moment of the tap, so the
 * callback can be set or replaced after construction. All content sits in one FrameLayout, which
 * every setContentView call clears.
 */
package com.syronix.design.dialog.template;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.dialog.template.callback.BottomSheetCallBack;

/**
 * Bottom-sheet body: an optional title with a close button above a caller-supplied content view.
 * In full-screen mode the body fills the screen height.
 */
public class BottomSheetView extends LinearLayout {

    private final TextView titleView;
    private final View closeButton;
    private final FrameLayout contentContainer;
    private BottomSheetCallBack callBack;

    public BottomSheetView(Activity activity, boolean fullScreen) {
        super(activity);
        setOrientation(VERTICAL);
        // Passing true attaches the inflated views as children of this view, which is what lets
        // the findViewById calls below resolve them.
        LayoutInflater.from(activity).inflate(R.layout.uxc_bottom_sheet_view, this, true);
        titleView = findViewById(R.id.uxc_bottom_sheet_title);
        closeButton = findViewById(R.id.uxc_bottom_sheet_close);
        contentContainer = findViewById(R.id.uxc_bottom_sheet_content);
        if (fullScreen) {
            // The display height is read once, here, so the minimum height is fixed at
            // construction.
            setMinimumHeight(activity.getResources().getDisplayMetrics().heightPixels);
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing; the sheet never closes itself.
                if (callBack != null) {
                    callBack.onClose();
                }
            }
        });
    }

    public void setBottomSheetCallBack(BottomSheetCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the row with GONE, so it takes no space at all.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setContentView(View view) {
        // The container is cleared first, so null simply leaves it empty.
        contentContainer.removeAllViews();
        if (view != null) {
            // A view can have only one parent, so it is detached from any previous one; without
            // this, addView would throw IllegalStateException.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentContainer.addView(view);
        }
    }

    public void setCloseBtn(boolean show) {
        closeButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setContentViewMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) contentContainer.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // The params are set back on the container so that the new margins trigger a relayout.
        contentContainer.setLayoutParams(params);
    }

    public void setSheetLayoutPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
