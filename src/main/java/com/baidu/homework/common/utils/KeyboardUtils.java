/*
 * Shows and hides the soft keyboard through InputMethodManager and reads the display size; a null
 * activity or view makes the keyboard calls do nothing.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Opens the soft keyboard for the view that has focus in the activity.
     */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // If no view has focus, the overload below returns without showing anything.
        showKeyboard(activity, activity.getCurrentFocus());
    }

    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus is taken first because the input method serves only the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view supplies a window token when nothing has focus, so the hide still
            // reaches this window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * The display size in pixels, width in x and height in y.
     */
    public static Point getScreenSize(Activity activity) {
        // Unlike the keyboard calls, this needs a non-null activity.
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
