/*
 * One call asks for the soft keyboard, given a context and a handler.
 */
package com.syronix.page.presenter;

import android.content.Context;
import android.os.Handler;

/**
 * Shows the soft keyboard for the page.
 */
public interface KeyboardControl extends PagePresenter {
    void showKeyboard(Context context, Handler handler);
}
