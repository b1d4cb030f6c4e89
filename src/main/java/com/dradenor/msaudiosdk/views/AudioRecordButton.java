/*
 * Turns raw touch events on a button into record-gesture callbacks. A press reports start. Each
 * move reports whether the finger is inside or outside the button's on-screen bounds. Release
 * reports finish when inside and cancel when outside. onTouchEvent works out whether the touch is
 * inside once per event using isTouchInside, then dispatches through private notify helpers that
 * forward to the single listener set by setListener.
 */
package com.dradenor.msaudiosdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 可以为语音消息录制界面定制按钮检测触摸滑动过程。
 *
 */
public class AudioRecordButton extends AppCompatButton {

    /**
     * 接受触摸的各个状态发生改变的接口。
     */
    public interface TouchListener {
        /**
         * 开始触摸。
         */
        void onStart();

        /**
         * 触摸滑动时位于按钮区域外。
         */
        void onMoveOut();

        /**
         * 触摸滑动时位于按钮区域内。
         */
        void onMoveIn();

        /**
         * 在按钮区域外松开，取消。
         */
        void onCancel();

        /**
         * 在按钮区域内松开，触摸完成。
         */
        void onFinish();
    }

    /**
     * The only receiver of gesture callbacks; while it is null, gestures are still consumed but
     * nothing is reported.
     */
    private TouchListener listener;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so isTouchInside compares them with
        // getLocationOnScreen bounds; this stays correct after the finger leaves the view.
        final boolean inside = isTouchInside(event.getRawX(), event.getRawY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 触摸开始
                notifyStart();
                // Returning true on DOWN claims the gesture, so the later MOVE and UP events are
                // delivered to this view.
                return true;

            case MotionEvent.ACTION_MOVE:
                // 触摸进行中
                if (inside) {
                    notifyMoveIn();
                } else {
                    notifyMoveOut();
                }
                break;

            case MotionEvent.ACTION_UP:
                // 触摸结束
                if (inside) {
                    notifyFinish();
                } else {
                    notifyCancel();
                }
                return true;
        }
        // Actions other than DOWN, MOVE and UP, such as ACTION_CANCEL, trigger no callback and
        // return false.
        return false;
    }

    private void notifyStart() {
        // Reading the field once into a local means the null check and the call use the same
        // reference; every notify helper follows this pattern.
        TouchListener listener = this.listener;
        if (listener != null) {
            listener.onStart();
        }
    }

    private void notifyMoveOut() {
        TouchListener listener = this.listener;
        if (listener != null) {
            listener.onMoveOut();
        }
    }

    private void notifyMoveIn() {
        TouchListener listener = this.listener;
        if (listener != null) {
            listener.onMoveIn();
        }
    }

    private void notifyCancel() {
        TouchListener listener = this.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void notifyFinish() {
        TouchListener listener = this.listener;
        if (listener != null) {
            listener.onFinish();
        }
    }

    private boolean isTouchInside(float x, float y) {
        final int[] location = new int[2];
        getLocationOnScreen(location);
        final int left = location[0];
        final int top = location[1];
        final int right = left + getWidth();
        final int bottom = top + getHeight();
        // All edges are inclusive. For example, a view at screen position (100, 200) sized 50x40
        // accepts x from 100 to 150 and y from 200 to 240.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * 设置接受触摸滑动过程各个状态的监听器。
     *
     * @param listener 监听器
     */
    public void setListener(TouchListener listener) {
        this.listener = listener;
    }
}
