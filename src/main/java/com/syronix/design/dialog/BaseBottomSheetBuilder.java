/*
 * Holds the state shared by the list-style bottom sheet builders: the host activity, the pre-sized
 * dialog, a type code, menu items and cancel flags. Subclasses read these fields in their own
 * build, which replaces the base build that returns null.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.menu.model.MenuItem;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import java.util.List;

public abstract class BaseBottomSheetBuilder<T extends BaseBottomSheetBuilder> {

    protected Drawable backgroundDrawable;
    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;

    protected Activity activity;
    protected int type;
    protected CustomHeightBottomSheetDialog dialog;
    protected List<? extends MenuItem> items;

    public BaseBottomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int type) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    /**
     * Returns this cast to T, so a chain of calls keeps the subclass type.
     */
    public T setItems(List<? extends MenuItem> items) {
        this.items = items;
        return (T) this;
    }

    public BottomSheetDialog build() {
        return null;
    }
}
