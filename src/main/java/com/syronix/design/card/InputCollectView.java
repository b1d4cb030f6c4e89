/*
 * Collect action item that inflates its layout through AbsInputClickView and shows an icon, text
 * and color through the CardHolder. updateState stores state and chooses the icon and color: 1
 * means not collected and any other value means collected. Accepted clicks pass state to
 * clickCallback, but only when the view was created with an Activity context.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.callback.Callback;
import com.syronix.design.R;

public class InputCollectView extends AbsInputClickView implements View.OnClickListener {

    String tag2 = "InputCollectView";

    protected Callback clickCallback;
    protected int layoutId = R.layout.uxc_card_input_item_view;


    public InputCollectView(Context context) {
        super(context);
        initView(context);
    }

    public InputCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor. getLayoutId is resolved dynamically, and subclasses override
     * both methods.
     */
    protected void initView(Context context) {
        super.inflateLayout(context,getLayoutId());
        holder.setItem(R.drawable.uxc_card_bar_item_collect, "111",
                R.color.c1_3);
    }

    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view;
    }

    @Override
    protected void onItemClick() {
        // activity is only set for Activity contexts, so with any other context clicks are dropped
        // before the callback.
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
     * Unlike initView, which uses setItem, this refreshes the item through holder.updateItem.
     */
    public void updateState(int state, String text) {
        this.state = state;
        if (state == 1) {//未收藏
            holder.updateItem(R.drawable.uxc_card_bar_item_collect, text, R.color.c1_4);
        } else {//已收藏
            holder.updateItem(R.drawable.uxc_card_bar_item_collect_ed, text,
                    R.color.card_collect);
        }
    }
}
