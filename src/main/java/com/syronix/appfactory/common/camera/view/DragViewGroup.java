/*
 * A LinearLayout that passes every touch event to an optional TouchListener before normal
 * dispatch; the listener cannot consume or change it.
 */
package com.syronix.appfactory.common.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragViewGroup extends LinearLayout {

    private TouchListener touchListener;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onDispatchTouch(ev);
        }
        // Child handling and the return value are unaffected by the listener, which sees events
        // even when a child then consumes them.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Package-private, so only classes in this package can supply a listener.
     */
    interface TouchListener {
        void onDispatchTouch(MotionEvent ev);
    }
}
