/*
 * FollowView variant that inflates its own layout and also finds a loading progress bar. The
 * initView override runs from FollowView's constructors before this class's field initializers.
 * getLayoutId returns a constant, so it already works at that point.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syronix.design.R;

public class FollowViewV2 extends FollowView implements View.OnClickListener {

    private String tag = "FollowViewV2";

    /**
     * This field has no initializer, so the value set by initView during the superclass
     * constructor isn't overwritten afterwards.
     */
    private ProgressBar loadingIcon;

    public FollowViewV2(Context context) {
        super(context);
    }

    public FollowViewV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FollowViewV2(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    @Override
    public void initView(Context context) {
        setOnClickListener(this);
        this.context = context;
        // Uses getLayoutId rather than the inherited layoutId field, which picks the V2 layout.
        view = LayoutInflater.from(this.context).inflate(getLayoutId(), this, true);
        if (view == null) {
            return;
        }
        tips = (TextView) findViewById(R.id.add_tips);
        icon = (ImageView) findViewById(R.id.add_icon);
        loadingIcon = (ProgressBar) findViewById(R.id.follow_icon_ing);
    }

    public int getLayoutId(){
        return R.layout.uxc_card_follow_view_v2;
    }
}
