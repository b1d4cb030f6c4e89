/*
 * Shows a short toast with the application context, so callers need no Context of their own.
 */
package com.syronix.page.util;

import android.widget.Toast;

import com.syronix.export.AppContextHolder;

public class ToastUtils {
    public static void showToast(CharSequence str) {
        Toast.makeText(AppContextHolder.getContext().getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }
}
