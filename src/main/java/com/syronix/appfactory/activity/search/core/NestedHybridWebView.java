/*
 * Web view that takes part in nested scrolling both as child and as parent, so a scrolling
 * container and the page can share one vertical drag. Its touch handler starts a vertical nested
 * scroll on down. On each move it offers the delta to the parent before reporting the consumed and
 * unconsumed parts. On up it either releases or cancels the gesture and may dispatch a fling.
 * lastMotionY, nestedYOffset, activePointerId and the velocity tracker carry state between the
 * events of one gesture. As a parent, it scrolls itself by what a descendant leaves unconsumed and
 * forwards the rest upward.
 */
package com.syronix.appfactory.activity.search.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.base.AppFlags;
import com.syronix.common.web.ViewEventHandler;
import com.syronix.widget.CacheHybridWebView;

public class NestedHybridWebView extends CacheHybridWebView
        implements NestedScrollingChild, NestedScrollingParent {

    /**
     * Set by loadUrl only while still empty, so it ends up holding the first non-empty URL loaded.
     */
    private String loadedUrl;
    public NestedHybridWebView(Context context) {
        this(context, null);
    }

    public NestedHybridWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * Java runs field initializers after super returns and before this body, so childHelper is
     * ready when setNestedScrollingEnabled is called here.
     */
    public NestedHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);

        //Store the min fling velocity to determine whether a fling is intended
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

    }

    /**
     * Created or cleared on each ACTION_DOWN and recycled to null on up or cancel, so it is null
     * between gestures.
     */
    VelocityTracker velocityTracker;
    //Used to calculate the distance a user intended for a scroll
    int lastMotionY;
    //Used to account for nested scrolling offsets when forwarding along touch events to recreate
    //The gesture
    int nestedYOffset;
    //Offsets defined by the nested scrolling child to use for touch forwarding
    final int[] scrollOffset = new int[2];
    //Offsets defined by the nested scrolling child and parent
    final int[] scrollConsumed = new int[2];
    //The id of the pointer marked as 'active'
    int activePointerId = INVALID_POINTER;
    //The min velocity before a fling is considered
    int minimumFlingVelocity;
    //The max velocity allowed in a fling
    int maximumFlingVelocity;
    //Optimization: Used to check if any movement should occur
    //(i.e. Is a drag being triggered or is this just a stationary touch)
    int touchSlop;

    // INVALID_POINTER will be assigned to {@link #activePointerId} when
    // there is no pointer for NestedHybridWebView to track.
    private static final int INVALID_POINTER = -1;


    /**
     * Reuses an existing tracker after clearing its samples, so a new gesture never mixes with the
     * previous one.
     */
    final void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }


    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(loadedUrl)) {
            loadedUrl = url;
        }
        super.loadUrl(url);
    }

    @Override
    protected ViewEventHandler createTouchHandler() {
        // Both overrides still call the inherited handling; they add nested scrolling and control
        // of parent interception around it.
        return new ViewEventForwarder() {
            @Override
            public void onOverScrolled2(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
                super.onOverScrolled2(scrollX, scrollY, clampedX, clampedY, view);
                // A clamped horizontal overscroll means the page hit its left or right edge, so
                // the parent may intercept again and take the horizontal swipe.
                if (clampedX) {
                    ViewParent parentView = findParentView(NestedHybridWebView.this);
                    if (parentView != null && isHostAvailable()) {
                        parentView.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }

            // Gate for both parent interception requests; they are skipped while AppFlags.get()
            // returns null.
            private boolean isHostAvailable() {
                return AppFlags.get() != null;
            }

            @Override
            public boolean onTouchEvent2(MotionEvent ev, View view) {
                // Copy fed to the velocity tracker, shifted by nestedYOffset so samples stay in
                // one frame while nested scrolling moves this view; it is recycled before
                // returning.
                final MotionEvent vtev = MotionEvent.obtain(ev);
                final int actionMasked = MotionEventCompat.getActionMasked(ev);
                boolean result = false;
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    nestedYOffset = 0;
                }
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        result = super.onTouchEvent2(ev, view);
                        lastMotionY = (int)ev.getY();
                        // Only the first pointer is tracked; moves look up its index and the fling
                        // reads its velocity.
                        activePointerId = ev.getPointerId(0);
                        initVelocityTracker();
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                        //Keep the parent from intercepting the gesture
                        ViewParent parentView = findParentView(NestedHybridWebView.this);
                        if (parentView != null && isHostAvailable()) {
                            parentView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        final int activePointerIndex = ev.findPointerIndex(activePointerId);
                        // The tracked pointer is gone from this event, so the move is skipped and
                        // false is returned.
                        if (activePointerIndex == -1) {
                            break;
                        }
                        final int y = (int) ev.getY(activePointerIndex);
                        vtev.offsetLocation(0, nestedYOffset);
                        // Positive when the finger moves up: lastMotionY 500 and y 460 give deltaY
                        // 40.
                        int deltaY = lastMotionY - y;
                        // The parent may take part of the delta first; if it consumes 30 of 40,
                        // only 10 is left here, and any window shift of this view is removed from
                        // the event and added to nestedYOffset.
                        if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                            deltaY -= scrollConsumed[1];
                            ev.offsetLocation(0, -scrollOffset[1]);
                            vtev.offsetLocation(0, -scrollOffset[1]);
                            nestedYOffset += scrollOffset[1];
                        }
                        // Taking off the shift keeps the next delta from counting the view's own
                        // movement as finger movement.
                        lastMotionY = y - scrollOffset[1];

                        boolean handleInternal = scrollOffset[1] == 0; //True if the pre-scroll did
                        // not offset this view

                        int scrollY = getScrollY();

                        //Split the delta into the parts reported to the parent
                        int newScrollY = scrollY + deltaY;
                        // The split is only reported to the parent, while the page scrolls through
                        // the inherited handler below. With a scroll range of 1000, scrollY 980
                        // and deltaY 50, newScrollY is 1030, so dyConsumed is 20 and dyUnconsumed
                        // 30.
                        int dyConsumed = deltaY;
                        int dyUnconsumed;
                        if (newScrollY < 0) {
                            dyConsumed = scrollY;
                            dyUnconsumed = newScrollY;
                        } else if (newScrollY > computeVerticalScrollRange()) {
                            dyUnconsumed = newScrollY - computeVerticalScrollRange();
                            dyConsumed = computeVerticalScrollRange() - scrollY;
                        } else {
                            dyUnconsumed = 0;
                        }

                        // If the parent moved this view while taking the unconsumed part, the
                        // shift is applied to the velocity copy, nestedYOffset and lastMotionY, as
                        // after the pre-scroll.
                        if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                            //Nested parent scrolled
                            vtev.offsetLocation(0, scrollOffset[1]);
                            nestedYOffset += scrollOffset[1];
                            lastMotionY -= scrollOffset[1];
                        }
                        //Pass along to the web view ore other views if handler wasn't consumed
                        if (scrollOffset[1] == 0 && handleInternal) {
                            result = super.onTouchEvent2(ev, view);
                        } else {
                            //Disable scroll requests to parent if any scrolling has taken place
                            ViewParent p = getParent();
                            // Uses getParent directly, without the host check, and runs whenever
                            // either dispatch shifted this view.
                            if (p != null) p.requestDisallowInterceptTouchEvent(true);
                            result = super.onTouchEvent2(ev, view);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // With touchSlop 8, a nested offset of -40 turns the release into
                        // ACTION_CANCEL, changing ev in place before it reaches the inherited
                        // handler.
                        if (Math.abs(nestedYOffset) < touchSlop) {
                            //Treat this as a more or less stationary touch
                            result = super.onTouchEvent2(ev, view);
                        } else {
                            //Was being actively scrolled so prevent clicks
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            result = super.onTouchEvent2(ev, view);
                        }
                        //Fling if the release velocity is high enough
                        VelocityTracker velocityTracker = NestedHybridWebView.this.velocityTracker;
                        if (velocityTracker != null) {
                            // Units of 1000 give pixels per second, capped at
                            // maximumFlingVelocity; the up sample is never added, since the
                            // tracker is recycled before the final addMovement.
                            velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                            int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);

                            if (Math.abs(initialVelocity) > minimumFlingVelocity) {
                                // Negated because an upward finger velocity is negative while
                                // scrolling content down is positive; a -3000 release dispatches
                                // 3000.
                                dispatchFling(-initialVelocity);
                            }
                        }
                        activePointerId = INVALID_POINTER;
                        stopNestedScroll();
                        recycleVelocityTracker();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        activePointerId = INVALID_POINTER;
                        stopNestedScroll();
                        recycleVelocityTracker();
                        // Cancel is passed to the web view and always reported as handled.
                        super.onTouchEvent2(ev, view);
                        result = true;
                        break;
                }

                // After up or cancel the field is null, so only down and move samples are
                // recorded.
                if (velocityTracker != null) {
                    velocityTracker.addMovement(vtev);
                }
                vtev.recycle();
                return result;
            }
        };
    }

    /**
     * canFling is false only at the top with velocity zero or less, or at the range with velocity
     * zero or more; scrollY 0 with velocityY -3000 gives false. The nested fling is reported only
     * if the parent declines the pre-fling, and this view starts no fling of its own.
     */
    private void dispatchFling(int velocityY) {
        final int scrollY = getScrollY();
        final boolean canFling = (scrollY > 0 || velocityY > 0) &&
                (scrollY < computeVerticalScrollRange() || velocityY < 0);
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, canFling);
        }
    }

    /**
     * Nulling the field after recycling keeps the pooled tracker from being used again.
     */
    final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    //Returns the direct parent of the view, or null if it has none
    private ViewParent findParentView(View currentView) {
        ViewParent currentParent = currentView.getParent();
        if (currentParent == null) {
            return null;
        }
        if ((!(currentParent instanceof ViewPager)) &&
                (currentParent instanceof View)) {
            findParentView((View) currentParent);
        }

        return currentParent;
    }



    //------------------ NestedScrollingParent implementation --------------------------
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    //Scrolling parent implementation
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any descendant's nested scroll that includes the vertical axis and refuses
        // horizontal-only ones.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // Starting a nested scroll as a child lets events from a descendant pass through this view
        // to its own parent.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        int scrollY = getScrollY();
        // Scrolls by what the descendant left and measures the real change, since scrolling can
        // stop at an edge: with 50 left and only 20 taken, 20 is reported consumed and 30 passed
        // upward.
        scrollBy(0, dyUnconsumed);
        int myConsumedY = getScrollY() - scrollY;
        int myUnconsumedY = dyUnconsumed - myConsumedY;
        dispatchNestedScroll(0, myConsumedY, 0, myUnconsumedY, null);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // This view consumes none of the pre-scroll; the parent's share is written into the
        // descendant's consumed array.
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // An unconsumed descendant fling goes through dispatchFling and is reported as taken; a
        // consumed one returns false.
        if (!consumed) {
            dispatchFling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }


    /**
     * The child-role methods below delegate to childHelper, which keeps the parent found by
     * startNestedScroll.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
