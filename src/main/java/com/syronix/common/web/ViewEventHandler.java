/*
 * Receives scroll, touch and invalidate events from WebView's inner kit view. Each method also
 * gets the view that raised the event. Once a handler is set, it replaces the platform behavior,
 * which returns only if the handler calls back into the kit view's super methods.
 */
package com.syronix.common.web;

import android.view.MotionEvent;
import android.view.View;

public interface ViewEventHandler {

    /**
     * Called after KitWebView has already run the platform invalidate, as a notification only.
     */
    void onInvalidate();

    void onScrollChanged2(int l, int t, int oldl, int oldt, View scrolledView);

    void onOverScrolled2(int scrollX, int scrollY, boolean clampedX,
                         boolean clampedY, View overScrolledView);

    void onComputeScroll(View scrolledView);

    /**
     * Boolean results here and below are returned by KitWebView in place of the platform's own
     * result.
     */
    boolean onTouchEvent2(MotionEvent event, View touchedView);

    boolean onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                           int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                           int maxOverScrollY, boolean isTouchEvent, View scrolledView);

    boolean onDispatchTouchEvent(MotionEvent event, View scrolledView);

    boolean onInterceptTouchEvent2(MotionEvent event, View scrolledView);

}
