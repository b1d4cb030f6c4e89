/*
 * Feeds every touch the list sees into a GestureDetector through an item touch listener that never
 * intercepts, so scrolling and the children's own handling go on as usual. The detector looks up
 * the child under a single tap or long press and reports it, with its adapter position, to the one
 * listener that is set.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports taps and long presses on its items with their adapter position.
 */
public class CustomRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int adapterPosition);

        void onItemLongClick(View view, int adapterPosition);
    }

    private OnItemClickListener onItemClickListener;
    private GestureDetector gestureDetector;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The lookup uses the event's coordinates in this view; a tap between items or
                // below the last one finds null and reports nothing.
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemClickListener != null) {
                    // getChildAdapterPosition gives NO_POSITION (-1) for a child that is being
                    // removed or not yet bound, so listeners must be ready for it.
                    onItemClickListener.onItemClick(child, getChildAdapterPosition(child));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(child, getChildAdapterPosition(child));
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Returning false leaves the gesture to the list and its children; the detector
                // only watches.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
