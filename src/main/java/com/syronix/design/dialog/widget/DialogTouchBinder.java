/*
 * Turns touches on registered views into a layout request for one anchor view in a
 * CoordinatorLayout. addTouchTarget collects views and reports the full list to the callback on
 * every add. bindTouchListeners must run afterwards to attach the one listener, built in the
 * constructor and shared by all targets.
 */
package com.syronix.design.dialog.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogTouchBinder {
    private View.OnTouchListener touchListener;
    private List<View> targetViews = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private ChildLayoutCallback<View> layoutCallback;
    private View anchorView;

    public DialogTouchBinder(CoordinatorLayout coordinatorLayout, ChildLayoutCallback<View> layoutCallback, View anchorView) {
        this.coordinatorLayout = coordinatorLayout;
        this.layoutCallback = layoutCallback;
        this.anchorView = anchorView;
        createTouchListener();
    }

    public void addTouchTarget(View view) {
        if (targetViews == null) {
            targetViews = new ArrayList<>();
        }
        targetViews.add(view);
        layoutCallback.onChildrenChanged(targetViews);
    }

    public void bindTouchListeners() {
        // Binding is skipped silently when any dependency is null, and views added after this call
        // stay unbound until it runs again.
        if (targetViews == null) return;
        if (coordinatorLayout == null) return;
        if (layoutCallback == null) return;
        if (anchorView == null) return;
        for (int i = 0; i < targetViews.size(); i++) {
            targetViews.get(i).setOnTouchListener(touchListener);
        }
    }

    /**
     * 创建触摸监听，不消费事件
     */
    private void createTouchListener() {
        touchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                handleTouch(view, ev);
                // Returning false leaves the event to the target's own handling, so its clicks and
                // scrolling still work.
                return false;
            }
        };
    }

    /**
     * 触摸时重新布局锚点视图
     */
    public void handleTouch(View view, MotionEvent ev) {
        // Runs for every event of a gesture (down, move and up) and ignores which view and event
        // triggered it; 0 is passed as the layout direction.
        layoutCallback.onLayoutChild(coordinatorLayout, anchorView, 0);
    }
}
