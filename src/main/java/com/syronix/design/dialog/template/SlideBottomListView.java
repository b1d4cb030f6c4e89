/*
 * Builds a vertical list whose rows are re-inflated on every setItems call, one TextView per
 * MenuItem showing its text, with a cancel row from the layout below them. A row tap reports the
 * row's view and its index in the list last passed in; the cancel row reports onCancel. Both go to
 * the SlideBottomCallBack set at the moment of the tap, so it can be set before or after the
 * items.
 */
package com.syronix.design.dialog.template;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.dialog.template.callback.SlideBottomCallBack;
import com.syronix.design.menu.model.MenuItem;

import java.util.List;

/**
 * Slide-up list: one row per item text and a cancel row below. Rows report their position.
 */
public class SlideBottomListView extends LinearLayout {

    private final LinearLayout itemContainer;
    private final TextView cancelView;
    private SlideBottomCallBack callBack;

    public SlideBottomListView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.uxc_slide_bottom_list_view, this, true);
        itemContainer = findViewById(R.id.uxc_slide_list_items);
        cancelView = findViewById(R.id.uxc_slide_list_cancel);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
    }

    /**
     * An empty text keeps the default cancel label.
     */
    public void setCancle(String text) {
        // A null text is ignored in the same way.
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
        }
    }

    public void setSlideCallBack(SlideBottomCallBack callBack) {
        this.callBack = callBack;
    }

    public void setItems(List<? extends MenuItem> items) {
        // Old rows are removed first, so repeated calls replace the rows instead of adding to
        // them; null leaves the list empty.
        itemContainer.removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            // With attachToRoot false the row gets the container's layout params but is added
            // explicitly below.
            TextView row = (TextView) inflater.inflate(R.layout.uxc_slide_list_item, itemContainer, false);
            row.setText(items.get(i).getItemText());
            // Copied into a final local so each listener keeps its own index; for example, the
            // third row always reports 2.
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onItemClick(v, position);
                    }
                }
            });
            itemContainer.addView(row);
        }
    }
}
