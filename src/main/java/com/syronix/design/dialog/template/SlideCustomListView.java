/*
 * Builds a multi-choice list from a list of MenuItems and keeps a reference to that same list so
 * that confirm can scan it. Each row tap flips the selected flag on the caller's item, mirrors it
 * on the row's selected state and then reports the row's index. Confirm collects every item whose
 * flag is true, in list order, and passes them to onConfirm. Selection therefore lives in the item
 * objects themselves, so items selected before setItems show as selected and count toward confirm.
 */
package com.syronix.design.dialog.template;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.dialog.template.callback.SlideCustomCallBack;
import com.syronix.design.menu.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide-up multi-choice list with a title and a confirm button. Tapping a row toggles the item's
 * selected flag; confirm reports the selected items.
 */
public class SlideCustomListView extends LinearLayout {

    private final TextView titleView;
    private final TextView confirmView;
    private final LinearLayout itemContainer;
    private List<? extends MenuItem> items;
    private SlideCustomCallBack callBack;

    public SlideCustomListView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.uxc_slide_custom_list_view, this, true);
        titleView = findViewById(R.id.uxc_slide_custom_title);
        confirmView = findViewById(R.id.uxc_slide_custom_confirm);
        itemContainer = findViewById(R.id.uxc_slide_list_items);
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onConfirm(getSelectedItems());
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * An empty text keeps the default confirm label.
     */
    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
    }

    public void setSlideCustomCallBack(SlideCustomCallBack callBack) {
        this.callBack = callBack;
    }

    public void setItems(List<? extends MenuItem> items) {
        // Stored before the null check, so a null list also clears what getSelectedItems scans.
        this.items = items;
        itemContainer.removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.uxc_slide_list_item, itemContainer, false);
            row.setText(item.getItemText());
            // Each row starts in its item's current state, so items already selected render as
            // selected.
            row.setSelected(item.getItemSelected());
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the callback runs, so onItemClick sees the new
                    // state; the row's state follows the item and does not toggle on its own.
                    item.setItemSelected(!item.getItemSelected());
                    v.setSelected(item.getItemSelected());
                    if (callBack != null) {
                        callBack.onItemClick(v, position);
                    }
                }
            });
            itemContainer.addView(row);
        }
    }

    private List<MenuItem> getSelectedItems() {
        // A new list is built on every confirm and is never null, only empty; for example, items
        // A, B and C with B and C selected give [B, C].
        List<MenuItem> selected = new ArrayList<>();
        if (items != null) {
            for (MenuItem item : items) {
                if (item.getItemSelected()) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }
}
