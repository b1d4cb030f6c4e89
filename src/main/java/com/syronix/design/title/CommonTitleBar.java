/*
 * Inflates its content into itself and keeps the bar, the left button, the title, the right
 * container and the sub view, which the getters hand out for direct styling. Every click goes
 * through dispatchClick, which passes it with its area type to the single listener and does
 * nothing while no listener is set. setRightButtons rebuilds the right side, so the right buttons
 * and their types always match the last array given.
 */
package com.syronix.design.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.R;

/**
 * Title bar with a back button on the left, a centred title, icon buttons on the right and a
 * bottom divider (the sub view). Clicks are reported to the TitleBarClickListener with the area
 * type: 81 for the left button, 82 + index for the right buttons.
 */
public class CommonTitleBar extends FrameLayout {

    public static final int ACTION_LEFT_BUTTON = 81;
    /**
     * Right buttons count up from this value: index 0 reports 82, index 1 reports 83, and so on.
     */
    public static final int ACTION_RIGHT_BUTTON = 82;

    public interface TitleBarClickListener {
        void onTitleBarClick(View view, int clickAreaType);
    }

    private final View titleBarLayout;
    private final ImageButton leftButton;
    private final TextView titleTextView;
    private final LinearLayout rightContainer;
    private final View subView;
    /**
     * Can be replaced at any time. The button handlers read it on each click, so buttons created
     * earlier report to the newest listener.
     */
    private TitleBarClickListener titleBarClickListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the content becomes a child of this FrameLayout, so the
        // findViewById calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar_content, this, true);
        titleBarLayout = findViewById(R.id.common_title_bar_layout);
        leftButton = findViewById(R.id.common_title_bar_left_button);
        titleTextView = findViewById(R.id.common_title_bar_title);
        rightContainer = findViewById(R.id.right_layout);
        subView = findViewById(R.id.common_title_bar_sub_view);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v, ACTION_LEFT_BUTTON);
            }
        });
    }

    private void dispatchClick(View v, int type) {
        if (titleBarClickListener != null) {
            titleBarClickListener.onTitleBarClick(v, type);
        }
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.titleBarClickListener = listener;
    }

    public void setTitleBarHeight(int heightDp) {
        ViewGroup.LayoutParams params = titleBarLayout.getLayoutParams();
        // Converts dp to px and rounds to the nearest pixel. For example, 45 dp at density 2.75
        // gives 123.75, plus 0.5 is 124.25, which becomes 124.
        params.height = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        titleBarLayout.setLayoutParams(params);
    }

    public View getTitleBarLayout() {
        return titleBarLayout;
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getSubView() {
        return subView;
    }

    /**
     * Replaces the right buttons with one icon button per drawable, in order.
     */
    public CommonTitleBar setRightButtons(int[] iconResIds) {
        // Old buttons are removed first, so an empty array leaves none. iconResIds must not be
        // null.
        rightContainer.removeAllViews();
        // Each button is as wide as the title bar height dimension and fills the container's
        // height.
        int size = getResources().getDimensionPixelSize(R.dimen.common_ui_titlebar_height);
        for (int i = 0; i < iconResIds.length; i++) {
            ImageButton button = new ImageButton(getContext());
            // A null background removes the default ImageButton frame.
            button.setBackground(null);
            button.setImageResource(iconResIds[i]);
            // Fixed per iteration so that each listener keeps its own type.
            final int type = ACTION_RIGHT_BUTTON + i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchClick(v, type);
                }
            });
            rightContainer.addView(button, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * The first right button, or null when none is set.
     */
    public ImageButton getRightButton() {
        return rightContainer.getChildCount() > 0 ? (ImageButton) rightContainer.getChildAt(0) : null;
    }
}
