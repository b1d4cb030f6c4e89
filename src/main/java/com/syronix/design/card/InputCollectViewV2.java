/*
 * V2 collect item with its own layout, icons and colors; click handling and the 500 ms filter are
 * inherited unchanged. Its initView override runs from InputCollectView's constructors through
 * dynamic dispatch, so the parent's initView body never runs for this class.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syronix.design.R;

public class InputCollectViewV2 extends InputCollectView implements View.OnClickListener {

    String tag3 = "InputCollectViewV2";


    public InputCollectViewV2(Context context) {
        super(context);
    }

    public InputCollectViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputCollectViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {

        // Dispatches to this class's getLayoutId, which selects the V2 layout.
        super.inflateLayout(context,getLayoutId());
        holder.setItem(R.drawable.uxc_card_bar_item_collect_v2, "111",
                R.color.c1_3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view_v2;
    }

    @Override
    public void updateState(int state, String text) {
        // Follows the same rule as the parent: state 1 shows the plain V2 icon with c1_3, and any
        // other value shows the collected V2 icon with f_4.
        this.state = state;
        if (state == 1) {//未收藏
            holder.updateItem(R.drawable.uxc_card_bar_item_collect_v2,
                    text, R.color.c1_3);
        } else {//已收藏
            holder.updateItem(R.drawable.uxc_card_bar_item_collect_ed_v2,
                    text, R.color.f_4);
        }
    }
}
