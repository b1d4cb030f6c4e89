/*
 * Follow button that inflates layoutId into itself, finds the tips text and icon, and on click
 * hands the current followed flag to callback. followed and callback are protected and have no
 * setters in this class. When context or callback is null, a click does nothing. Every constructor
 * calls initView, which FollowViewV2 overrides to use another layout.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.callback.Callback;
import com.syronix.design.R;

public class FollowView extends LinearLayout implements View.OnClickListener {

    private String tag = "FollowView";

    protected View view;
    protected ImageView icon;
    protected TextView tips;

    protected boolean followed;
    protected Callback<Boolean> callback;
    /**
     * Field initializers run after the super constructor and before initView is called, so this
     * value is set when inflation happens.
     */
    protected int layoutId = R.layout.uxc_card_follow_view;

    protected Context context;

    public FollowView(Context context) {
        super(context);
        this.initView(context);
    }

    public FollowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView(context);
    }

    public FollowView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        this.initView(context);
    }

    protected void initView(Context context) {
        setOnClickListener(this);
        this.context = context;
        // With attachToRoot true, the inflated view is this view itself, and the lookups below
        // search its new children.
        view = LayoutInflater.from(context).inflate(layoutId, this, true);
        if (view == null) {
            return;
        }
        tips = (TextView) findViewById(R.id.add_tips);
        icon = (ImageView) findViewById(R.id.add_icon);
    }

    @Override
    public void onClick(View v) {
        if (context == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Passes followed as it currently stands; this class never changes it itself.
        callback.callback(followed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
