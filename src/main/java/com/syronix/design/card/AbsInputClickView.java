/*
 * Base for card action items that inflates a subclass layout into itself, wraps it in a CardHolder
 * and turns clicks into onItemClick calls, with a 500 ms repeat filter. Subclasses call
 * inflateLayout from their constructors, then configure holder and override onItemClick.
 * recordClickTime is the hook for clicks that land inside the 500 ms window. state is set by
 * subclasses and passed to their callbacks.
 */
package com.syronix.design.card;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syronix.design.card.helper.CardHolder;

public abstract class AbsInputClickView extends LinearLayout implements View.OnClickListener {

    String tag = "AbsInputClickView";

    protected Activity activity;
    protected Context context;
    protected View rootView;

    public ImageView icon;
    protected CardHolder holder;

    protected int state;//状态，判断是否点赞过

    public AbsInputClickView(Context context) {
        super(context);
    }

    public AbsInputClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsInputClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * activity stays null when the context isn't an Activity, and the subclasses' onItemClick then
     * returns early.
     */
    protected void inflateLayout(Context context, int layout) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // With attachToRoot true, inflate returns this view itself, so the click listener is set
        // on this. That is why onClick accepts only v == this.
        rootView = LayoutInflater.from(context).inflate(layout, this, true);
        if (rootView == null) {
            return;
        }
        holder = new CardHolder(rootView);
        rootView.setVisibility(VISIBLE);
        rootView.setOnClickListener(this);
        icon = holder.iconView;
    }

    /**
     * Time in milliseconds of the last accepted click. With the default recordClickTime, rejected
     * clicks also update it.
     */
    long lastClickTime;

    @Override
    public void onClick(View v) {
        if (v == null || v != this) {
            return;
        }

        // 500ms 内的重复点击只记录时间，不触发 onItemClick
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            onItemClick();
        } else {
            // Example with the default hook: clicks at t, t+400 and t+800 fire only at t, because
            // each rejected click restarts the window. With an empty override, the same clicks
            // fire at t and t+800.
            recordClickTime();
        }
    }

    protected void recordClickTime() {
        lastClickTime = System.currentTimeMillis();
    }

    protected void onItemClick() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
