/*
 * Detaches a view from its parent ViewGroup; a null view, no parent, or a parent that is not a
 * ViewGroup leaves it untouched.
 */
package com.baidu.homework.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtils {
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
