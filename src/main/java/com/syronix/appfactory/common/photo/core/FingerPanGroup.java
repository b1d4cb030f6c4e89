/*
 * Lets the user drag a zoomed-out image vertically to dismiss it. onInterceptTouchEvent takes over
 * the gesture once a vertical move passes twice the touch slop while the child image is at or
 * below its minimum zoom. onTouchEvent then scrolls the group, fades the parent's background and
 * reports the offset. On release the group either exits, flings out or springs back. dragOffset
 * and savedOffset are shared between the drag handler and the animators.
 */
package com.syronix.appfactory.common.photo.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.homework.common.utils.KeyboardUtils;

public class FingerPanGroup extends LinearLayout {

    /**
     * Set only in onFinishInflate, so it stays null when the view is built in code, and then no
     * drag is ever intercepted or applied.
     */
    private TouchImageView imageView;

    private float touchDownY;
    private int touchSlop;
    /**
     * Current vertical drag distance in pixels, positive when the finger moved down; scrollY is
     * kept at its negation.
     */
    private float dragOffset;
    /**
     * Base added to each new drag; animateBack keeps it equal to the animated offset, so a touch
     * during the spring-back continues from where the content is.
     */
    private float savedOffset;
    private boolean isAnimatingBack = false;

    /**
     * Static, so changing it affects every instance; a larger value makes the background fade more
     * slowly as the drag grows.
     */
    public static int scrollDistance = 500;

    private int defaultColorValue = 0x000000;
    /**
     * All channels are zero, so the faded background is black with an alpha that depends on the
     * drag.
     */
    int bgRed = Color.red(defaultColorValue);
    int bgGreen = Color.green(defaultColorValue);
    int bgBlue = Color.blue(defaultColorValue);

    private OnAlphaChangeListener alphaChangeListener;
    private OnExitListener exitListener;

    public FingerPanGroup(Context context) {
        this(context, null);
    }

    public FingerPanGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerPanGroup(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.getTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast throws ClassCastException if the first child is not a TouchImageView.
        imageView = (TouchImageView) getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return false;
        }

        // On ACTION_DOWN the distance is zero, so this can only return true on a later move.
        if (imageView != null) {
            // Example: with a slop of 8 px the finger must move more than 16 px vertically before
            // the group intercepts, and a zoomed-in image keeps its own panning.
            boolean yMoved = Math.abs(event.getRawY() - touchDownY) > touchSlop * 2;
            boolean scaleTypeAccepted = imageView.getCurrentZoom() <= imageView.getMinZoom();
            return scaleTypeAccepted && yMoved;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // With an exit listener, a release past the threshold calls onExit at once without
                // a fling, and a shorter drag springs back.
                if (exitListener != null) {
                    if (isPastThreshold()) {
                        exitListener.onExit();
                    } else {
                        animateBack();
                    }
                } else {
                    settleDrag();
                }
                return true;
            default:
                return true;
        }
        // Reached for ACTION_DOWN and ACTION_MOVE; on down the finger has not moved, so the offset
        // becomes savedOffset.
        Context context = getContext();
        if (context instanceof Activity) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }
        if (imageView != null) {
            applyDragEvent(event);
        }

        return true;
    }

    public void settleDrag() {
        if (isPastThreshold()) {
            flingOut(dragOffset);
        } else {
            animateBack();
        }
    }

    private boolean isPastThreshold() {
        // 300 pixels in either direction, compared on the absolute offset.
        return Math.abs(dragOffset) > 300f;
    }

    private void applyDragEvent(MotionEvent event) {
        // Measured from the down point, plus any offset left over from an interrupted spring-back.
        dragOffset = event.getRawY() - touchDownY + savedOffset;

        int maxBg = scrollDistance;
        float yPos = dragOffset;

        // Example: offset 300, scrollDistance 500 and image height 1000 give 300/1500 = 0.2, so
        // alpha is 0.8 and the background alpha is 204.
        float scrollYPercent = Math.abs(yPos / (maxBg + imageView.getHeight()));

        float alpha = 1 - scrollYPercent;
        // The ratio is absolute, so only the clamp to 0 takes effect, once the offset exceeds
        // scrollDistance plus the image height.
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }

        // The parent must be a RelativeLayout or the cast throws; it is recolored only if it
        // already has a background.
        RelativeLayout rootView = (RelativeLayout) getParent();
        if (rootView != null && rootView.getBackground() != null) {
            rootView.setBackgroundColor(Color.argb((int) (alpha * 255), bgRed, bgGreen, bgBlue));
        }

        if (alphaChangeListener != null) {
            alphaChangeListener.onDragOffsetChanged(dragOffset);
        }

        // Negated so that a downward drag (positive offset) moves the content down.
        setScrollY(-(int) dragOffset);
    }

    /**
     * Positive initialV animates toward the view height, and zero or negative animates toward
     * minus the height. dragOffset is not updated, so notifyDragEnd reports the offset from before
     * the fling.
     */
    public void flingOut(final float initialV) {
        if (initialV > 0) {
            ValueAnimator va = ValueAnimator.ofFloat(dragOffset, getHeight());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (Float) animation.getAnimatedValue();
                    setScrollY(-(int) v);
                }
            });
            va.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    notifyDragEnd();
                }

                public void onAnimationCancel(Animator animation) {
                }
            });

            va.setDuration((long) 150);
            va.setInterpolator(new LinearInterpolator());

            va.start();
        } else {
            ValueAnimator va = ValueAnimator.ofFloat(dragOffset, -getHeight());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (Float) animation.getAnimatedValue();
                    setScrollY(-(int) v);
                }
            });
            va.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    notifyDragEnd();
                }

                public void onAnimationCancel(Animator animation) {
                }
            });

            va.setDuration((long) 150);
            va.setInterpolator(new LinearInterpolator());

            va.start();
        }

    }

    public void animateBack() {
        // Animates the offset to 0 in 150 ms and copies each value into savedOffset as well.
        ValueAnimator animator = ValueAnimator.ofFloat(dragOffset, 0);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are applied only after onAnimationStart has set the flag.
                if (!isAnimatingBack) {
                    return;
                }
                dragOffset = (Float) animation.getAnimatedValue();
                savedOffset = dragOffset;
                setScrollY(-(int) dragOffset);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimatingBack = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On completion the offset becomes 0, the parent's background is restored to
                // opaque black, and listeners receive offset 0 and alpha 1.
                if (isAnimatingBack) {
                    dragOffset = 0;
                    RelativeLayout rootView = (RelativeLayout) getParent();
                    if (rootView != null && rootView.getBackground() != null) {
                        rootView.setBackgroundColor(Color.BLACK);
                    }
                    FingerPanGroup.this.invalidate();
                    notifyDragEnd();
                }
                isAnimatingBack = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    /**
     * Reports the current offset, then full alpha; this is the only caller of onAlphaChanged here.
     */
    private void notifyDragEnd() {
        if (alphaChangeListener != null) {
            alphaChangeListener.onDragOffsetChanged(dragOffset);
            alphaChangeListener.onAlphaChanged(1f);
        }
    }

    public interface OnAlphaChangeListener {

        void onAlphaChanged(float alpha);

        void onDragOffsetChanged(float offsetY);
    }

    /**
     * When set, a release past the threshold calls onExit instead of flinging out.
     */
    public interface OnExitListener {
        void onExit();
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }
}
