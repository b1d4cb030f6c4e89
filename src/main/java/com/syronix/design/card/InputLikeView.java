/*
 * Like item with the same click path as InputLikeSmallView: accepted clicks pass state to
 * clickCallback only when the context is an Activity. updateState also sets state and resets the
 * icon, count text and color. The empty recordClickTime anchors the 500 ms filter at the last
 * accepted click, so taps at t, t+300 and t+600 fire at t and at t+600.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.callback.Callback;
import com.syronix.design.R;

public class InputLikeView extends AbsInputClickView implements View.OnClickListener {

    String tag5 = "InputLikeView";

    protected Callback clickCallback;
    protected int layoutId = R.layout.uxc_card_input_item_view;


    public InputLikeView(Context context) {
        super(context);
        initView(context);
    }

    public InputLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. It inflates through the base class and then shows the
     * not-liked icon.
     */
    protected void initView(Context context) {

        super.inflateLayout(context,getLayoutId());
        holder.setItem(R.drawable.uxc_card_bar_item_dianzan_n, "111",
                R.color.c1_3);
    }

    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view;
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
     * 更新状态
     *
     * @param state
     * @param count 点赞数量
     */
    public void updateState(int state, String count) {
        this.state = state;
        // State 1 gives the not-liked icon with c1_4, and any other value gives the liked icon
        // with c8_1. This refreshes through setItem, not the updateItem used by the collect views.
        if (state == 1) {//未点赞
            holder.setItem(R.drawable.uxc_card_bar_item_dianzan_n, count, R.color.c1_4);
        } else {//已点
            holder.setItem(R.drawable.uxc_card_bar_item_dianzan_ed, count,
                    R.color.c8_1);
        }
    }

    @Override
    protected void recordClickTime(){

    }
}
