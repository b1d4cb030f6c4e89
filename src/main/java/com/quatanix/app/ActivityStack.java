/*
 * A singleton that records activities by pushing them onto a static stack, which is created lazily
 * on the first push.
 */
package com.quatanix.app;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    private static Stack<Activity> activityStack;

    public static final ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public final void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        Stack<Activity> stack = activityStack;
        if (stack != null) {
            stack.add(activity);
        }
    }
}
