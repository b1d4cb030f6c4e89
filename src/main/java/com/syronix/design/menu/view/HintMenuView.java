/*
 * Fills a tips bubble with menu rows built by MenuAdapter and forwards row taps to the
 * MenuActionListener. setMenuItems rebuilds every row on each call. Each row's click handler reads
 * menuCallback only when tapped, so the callback may be set before or after the items.
 */
package com.syronix.design.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.menu.adapter.MenuAdapter;
import com.syronix.design.menu.base.MenuActionListener;
import com.syronix.design.menu.base.MenuItem;
import com.syronix.design.widget.UxcTipsView;

import java.util.List;

/**
 * Tip-bubble menu: rows with icon and text inside a dark bubble; its triangle is moved by the tag
 * offset. Taps are reported with type 0.
 */
public class HintMenuView<T extends MenuItem> extends UxcTipsView {

    /**
     * May stay null, and taps are then ignored.
     */
    private MenuActionListener menuCallback;

    public HintMenuView(Context context) {
        super(context, 1);
    }

    public void setIMenuCallBack(MenuActionListener callback) {
        this.menuCallback = callback;
    }

    /**
     * x moves the triangle along the top edge, y lowers the bubble under the anchor.
     */
    public void setTipsTagOffset(int x, int y) {
        // The one-argument overload moves only the triangle. The vertical shift is applied as a
        // translation, so the bubble moves on screen without changing its layout size.
        setTipsTagOffset(x);
        setTranslationY(y);
    }

    public void setMenuItems(List<? extends MenuItem> items) {
        // Old rows are cleared first, so a null list leaves the bubble empty instead of showing
        // stale items.
        contentContainer.removeAllViews();
        if (items == null) {
            return;
        }
        MenuAdapter<MenuItem> adapter = new MenuAdapter<>(getContext(), (List<MenuItem>) items);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is created fresh with no convertView, because every row stays a child of
            // contentContainer. Its text is then made white to show on the dark bubble.
            View row = adapter.getView(i, null, contentContainer);
            ((TextView) row.findViewById(R.id.menu_text)).setTextColor(Color.WHITE);
            // Copied into a final local so that each listener keeps its own index. For example,
            // the third row always reports position 2.
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuCallback != null) {
                        menuCallback.onItemClick(v, 0, position);
                    }
                }
            });
            contentContainer.addView(row);
        }
    }
}
