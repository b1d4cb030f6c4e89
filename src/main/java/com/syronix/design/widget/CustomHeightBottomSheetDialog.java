/*
 * Applies two limits when the dialog starts: a peek height on the sheet behaviour, and a layout
 * listener on the material sheet view that shrinks the sheet to maxHeight. A value of zero or less
 * turns the matching limit off.
 */
package com.syronix.design.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom-sheet dialog that opens at peekHeight and whose sheet is never taller than maxHeight.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {

    private final int peekHeight;
    private final int maxHeight;

    public CustomHeightBottomSheetDialog(Context context, int peekHeight, int maxHeight) {
        super(context);
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (peekHeight > 0) {
            getBehavior().setPeekHeight(peekHeight);
        }
        // This is the sheet container inside BottomSheetDialog's layout. If it is not found, the
        // height is left unlimited.
        final View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null || maxHeight <= 0) {
            return;
        }
        sheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Checked on every layout pass, so content that grows later is still capped, and
                // the sheet is only ever shrunk. For example, with maxHeight 1066 a 1400 px sheet
                // is set to 1066, and the next pass leaves it alone.
                if (bottom - top > maxHeight) {
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.height = maxHeight;
                    v.setLayoutParams(params);
                }
            }
        });
    }
}
