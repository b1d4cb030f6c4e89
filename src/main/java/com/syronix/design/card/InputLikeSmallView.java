/*
 * Small like item that inflates its layout through AbsInputClickView and forwards accepted clicks,
 * with state, to clickCallback when the context is an Activity. recordClickTime is overridden with
 * an empty body, so rejected clicks don't extend the 500 ms window. This class never sets state,
 * so it keeps whatever value it already holds.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.callback.Callback;
import com.syronix.design.R;

public class InputLikeSmallView extends AbsInputClickView implements View.OnClickListener {

    String tag4 = "InputLikeSmallView";

    protected Callback clickCallback;
    protected int layoutId = R.layout.uxc_card_hot_input_like_iview;

    public InputLikeSmallView(Context context) {
        super(context);
        initView(context);
    }

    public InputLikeSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputLikeSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; the layout comes from getLayoutId.
     */
    protected void initView(Context context) {

        super.inflateLayout(context,getLayoutId());
        holder.setItem(R.drawable.uxc_card_item_hot_dianzan_small, "111",
                R.color.c1_3);
    }

    public int getLayoutId() {
        return R.layout.uxc_card_hot_input_like_iview;
    }


    @Override
    protected void onItemClick() {
        if (activity == null) {
            return;
        }
        if (clickCallback != null) {
            clickCallback.callback(state);
        }
    }

    public void setOnClickCall(Callback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * An empty body keeps the 500 ms window anchored at the last accepted click. Example: taps at
     * t, t+300 and t+600 fire at t and at t+600.
     */
    @Override
    protected void recordClickTime() {

    }
}
