/*
 * Listens to global layouts of the decor view and compares its height with the visible display
 * frame; only a change between open and closed reaches the listener.
 */
package com.dradenor.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard opening and closing.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardChangeListener {
        /**
         * keyboardHeight: the window height the keyboard covers, navigation bar included.
         */
        void onKeyboardChange(boolean isOpen, int keyboardHeight);
    }

    private final View root;
    /**
     * Starts false, so a window first laid out with the keyboard already up reports an opening.
     * Every call to setOnKeyboardChangeListener adds another layout listener that shares this
     * flag.
     */
    private boolean open;

    public KeyboardStateObserver(Activity activity) {
        root = activity.getWindow().getDecorView();
    }

    /**
     * The keyboard counts as open when it hides more than a quarter of the window.
     */
    public void setOnKeyboardChangeListener(final OnKeyboardChangeListener listener) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                int covered = height - visible.bottom;
                // Example: a height of 2000 with visible bottom 1100 covers 900, which is above
                // 500, so the keyboard is open with 900. A bottom of 1900 covers only 100 and
                // counts as closed.
                boolean isOpen = covered > height / 4;
                if (isOpen != open) {
                    open = isOpen;
                    listener.onKeyboardChange(isOpen, isOpen ? covered : 0);
                }
            }
        });
    }
}
