/*
 * Shows the soft keyboard on request by posting a delayed toggle to a caller-supplied Handler.
 */
package com.syronix.page.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.syronix.page.PageHost;

/**
 * 键盘管理 Presenter。
 */
public class KeyboardPresenter extends BasePresenter implements KeyboardControl {

    @Override
    public void attach(PageHost page) {
        super.attach(page);
    }

    @Override
    public void showKeyboard(Context context, Handler handler) {
        // Runs 1000 ms later on the handler's looper. toggleSoftInput flips the keyboard, so if it
        // is already open at that moment it is hidden instead.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }, 1000);
    }

    @Override
    public void release() {
        // 键盘无需特殊释放
    }
}
