/*
 * Removes a view from any ViewGroup parent and hands the same view back, passing null through
 * untouched; Android throws when a view that still has a parent is added to another.
 */
package com.baidu.homework.common.ui.dialog;

import android.view.View;

/**
 * Readies a custom toast or dialog view before it is shown.
 */
public class DialogViewUtils {

    /**
     * A view taken from an earlier toast may still sit in its old parent; it is detached so it can
     * be shown again.
     */
    public static View prepare(View view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
