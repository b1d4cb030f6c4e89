package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.dialog.core.a;

/**
 * Shrunk name of {@link DialogBuilder}: a(View) content, a(boolean) cancelable, b(boolean)
 * canceledOnTouchOutside, a(modifier), a() show.
 */
public class g extends DialogBuilder<g> {

    public g(ActivityDialog dialog, Activity activity) {
        super(dialog, activity, TYPE_CUSTOM);
    }

    public g a(View view) {
        return content(view);
    }

    public g a(boolean cancelable) {
        return cancelable(cancelable);
    }

    public g b(boolean canceledOnTouchOutside) {
        return canceledOnTouchOutside(canceledOnTouchOutside);
    }

    public g a(a modifier) {
        return modifier(modifier);
    }

    public void a() {
        show();
    }
}
