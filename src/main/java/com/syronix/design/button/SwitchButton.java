/*
 * Toggle switch made of a track container and a cursor image. A tap toggles the value, and
 * dragging moves the cursor directly, after which a short TranslateAnimation carries it to one
 * end. onLayout records the track bounds and cursor geometry, then layoutCursor places the cursor
 * for the current checked value. On release after a drag, or on cancel, settle picks the side
 * nearer the cursor's midpoint. slideTo sets slideDirection, and animateCursor uses it to compute
 * the translation. animateCursor updates checked, notifies the listener and swaps the background
 * only when the value really changes.
 */
package com.syronix.design.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.syronix.design.R;

public class SwitchButton extends FrameLayout implements View.OnClickListener {

    private RelativeLayout container;
    private ImageView cursor;

    private Animation animation;
    private OnCheckedChangeListener listener;

    /**
     * Track edges in this view's coordinates. The container's left padding is used as the inset at
     * both ends of the track.
     */
    int trackLeft, trackRight;
    int leftPadding;

    /**
     * Cursor rectangle as last laid out or dragged. The touch listener, settle and animateCursor
     * all read and write it.
     */
    int cursorLeft, cursorTop, cursorRight, cursorBottom;
    /**
     * Half the cursor's measured width minus the padding. layoutCursor uses it as the cursor's
     * width, and onLayout uses it as the cursor's height.
     */
    private int cursorOffset;

    /**
     * Starts as true, so isChecked reports true before any layout or user input.
     */
    private boolean checked = true;

    /**
     * 1 means slide right to the checked end; 2 means slide left to the unchecked end.
     */
    private int slideDirection = 1;

    public SwitchButton(Context context) {
        super(context);
        initView(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // When the bounds are unchanged, this returns early, so neither the children nor the
        // cursor are laid out again in that pass.
        if (!changed) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        trackLeft = container.getLeft();
        trackRight = container.getRight();
        leftPadding = container.getPaddingLeft();

        cursorLeft = cursor.getLeft();
        cursorTop = cursor.getTop();
        cursorRight = cursor.getRight();
        cursorBottom = cursor.getBottom();
        // Example: a cursor measured 40 by 40 with 4 padding gives cursorOffset 16. h is 40, so
        // top moves down by 12 and bottom moves up by 12, leaving a 16-high cursor centred
        // vertically. The float result is truncated back to int by the compound assignment.
        cursorOffset = cursor.getMeasuredWidth() / 2 - leftPadding;
        int h = cursorBottom - cursorTop;
        if (h != cursorOffset) {
            cursorTop += (h - cursorOffset) / 2.0f;
            cursorBottom -= (h - cursorOffset) / 2.0f;
        }
        layoutCursor();
    }

    @Override
    public void onClick(View v) {
        slideTo(!checked, 100);
    }

    private void initView(Context context) {
        setOnClickListener(this);
        container = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.uxc_switch_button_view, this).findViewById(R.id.uxc_container);
        cursor = (ImageView) container.findViewById(R.id.uxc_cursor);
        cursor.setOnTouchListener(new OnTouchListener() {

            int lastRawX, downRawX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down position is stored twice: lastRawX for per-move deltas and
                        // downRawX for the whole-gesture tap test. The cursor's current rectangle
                        // is snapshotted at the same time.
                        lastRawX = downRawX = (int) event.getRawX();
                        cursorLeft = v.getLeft();
                        cursorTop = v.getTop();
                        cursorRight = v.getRight();
                        cursorBottom = v.getBottom();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventRawX = (int) event.getRawX();
                        // Raw screen X is used so the deltas aren't skewed by the cursor moving
                        // under the finger.
                        int dx = eventRawX - lastRawX;
                        cursorLeft = v.getLeft() + dx;
                        cursorRight = v.getRight() + dx;
                        // Clamps the cursor to the inner track and keeps its width. Example: with
                        // a track from 0 to 100, padding 4 and a cursor 20 wide, dragging too far
                        // left gives 4..24 and too far right gives 76..96.
                        if (cursorLeft <= trackLeft + leftPadding) {
                            cursorLeft = trackLeft + leftPadding;
                            cursorRight = cursorLeft + v.getWidth();
                        }
                        if (cursorRight >= (trackRight - leftPadding)) {
                            cursorRight = trackRight - leftPadding;
                            cursorLeft = cursorRight - v.getWidth();
                        }
                        v.layout(cursorLeft, cursorTop, cursorRight, cursorBottom);
                        lastRawX = eventRawX;
                        break;
                    case MotionEvent.ACTION_UP:
                        // This compares the whole distance from the down position. Under 10 pixels
                        // counts as a tap and toggles the switch; anything more settles by position.
                        if (Math.abs(downRawX - event.getRawX()) < 10) {
                            onClick(SwitchButton.this);
                        } else {
                            settle();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        settle();
                        break;
                    default:
                        break;
                }
                // Every event is consumed here, so taps on the cursor toggle through the explicit
                // onClick call rather than through the outer view's click listener.
                return true;
            }
        });
    }

    void settle() {
        // The cursor's midpoint at or left of half the track width means unchecked. Example: with
        // a track from 0 to 100 and a cursor at 30..50, the midpoint is 40, which is at most 50,
        // so the switch slides to false.
        float center = (float) ((trackRight - trackLeft) / 2.0);
        if ((cursorLeft + (float) ((cursorRight - cursorLeft) / 2.0)) <= center) {
            slideTo(false, 100);
        } else {
            slideTo(true, 100);
        }
    }

    private void slideTo(boolean checked, int duration) {
        if (checked) {
            slideDirection = 1;
        } else {
            slideDirection = 2;
        }
        animateCursor(checked, duration);
    }

    private void animateCursor(boolean checked, int duration) {
        animation = null;
        // Zero track bounds mean onLayout hasn't recorded them yet. In that case nothing animates,
        // checked is left unchanged and the listener isn't called.
        if (trackRight == 0 && trackLeft == 0) {
            return;
        }
        if (slideDirection == 1) {
            // Distance from the cursor's right edge to the inner right edge. Example: track right
            // 100, padding 4 and cursor right 40 give a move of 56.
            int offset = (trackRight - leftPadding) - cursorRight;
            animation = new TranslateAnimation(0, offset, 0, 0);
        } else {
            // Distance from the cursor's left edge to the inner left edge, negated so the cursor
            // moves left.
            int offset = cursorLeft - trackLeft - leftPadding;
            animation = new TranslateAnimation(0, -offset, 0, 0);
        }
        animation.setDuration(duration);
        // Keeps the cursor drawn at its end position after the animation finishes; a view
        // animation doesn't move the view's layout bounds.
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        // Only a real change updates checked, calls the listener and swaps the background. Sliding
        // to the current value only animates the cursor.
        if (isChecked() != (checked)) {
            this.checked = checked;
            if (listener != null){
                listener.onCheckedChanged(checked);
            }
            updateBackground();
        }

        cursor.startAnimation(animation);
    }

    private void layoutCursor() {
        if (checked) {
            // Checked places the cursor at the inner right edge and unchecked at the inner left
            // edge; in both cases its width is cursorOffset.
            cursorLeft = trackRight - cursorOffset - leftPadding;
            cursorRight = cursorLeft + cursorOffset;
        } else {
            cursorLeft = trackLeft + leftPadding;
            cursorRight = cursorLeft + cursorOffset;
        }
        cursor.layout(cursorLeft, cursorTop, cursorRight, cursorBottom);
    }

    private void updateBackground() {
        if (checked) {
            container.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.uxc_switch_button_bg_open));
        } else {
            container.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.uxc_switch_button_bg_off));
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked is assigned before slideTo, so animateCursor sees no change: the listener isn't
     * called and only the cursor animates.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBackground();
        slideTo(checked, 100);
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
