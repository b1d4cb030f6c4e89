/*
 * Declares one callback that takes a touch event and returns a boolean.
 */
package com.syronix.appfactory.activity.search.base;

import android.view.MotionEvent;

public interface BubbleTouchHandler {
    boolean handleTouchEvent(MotionEvent event);
}
