/*
 * Inflates a shared menu layout and sizes its mask once, at construction, from the anchor's
 * position on screen. Subclasses fill the content area through addRows or addGrid, which build
 * entry views from MenuItems, let a BindViewCallback restyle each one, and send taps through
 * notifyItemClick, the one method subclasses override to react to taps. Rows only report taps;
 * grid cells also make the tapped item the only selected one and rebind every cell. Listeners are
 * read at the moment of a tap, but bindViewCallback is read while views are being built, so it has
 * to be set before addRows runs or a grid binds.
 */
package com.syronix.design.menu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syronix.design.R;
import com.syronix.design.menu.base.BindViewCallback;
import com.syronix.design.menu.base.MenuActionListener;
import com.syronix.design.menu.decoration.ItemSpacingDecoration;
import com.syronix.design.menu.model.MenuItem;

import java.util.List;

/**
 * Drop-down menu body shared by the menu views: a panel (divider, title, entries, OK button) over
 * a dimmed mask that reaches the bottom of the screen. Entries are rows or grids; tapping one
 * reports it to the MenuActionListener.
 */
abstract class BaseMenuView extends LinearLayout {

    protected final View panel;
    protected final TextView titleView;
    protected final LinearLayout contentView;
    protected final TextView okButton;
    protected final View maskView;
    protected MenuActionListener menuCallback;
    protected BindViewCallback bindViewCallback;

    BaseMenuView(Context context, boolean showDivider, View anchorView) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.uxc_menu_view, this, true);
        panel = findViewById(R.id.uxc_menu_panel);
        titleView = findViewById(R.id.uxc_menu_title);
        contentView = findViewById(R.id.uxc_menu_content);
        okButton = findViewById(R.id.uxc_menu_ok);
        maskView = findViewById(R.id.uxc_menu_mask);
        // The divider's visibility is decided here only; no setter changes it later.
        findViewById(R.id.uxc_menu_divider).setVisibility(showDivider ? VISIBLE : GONE);
        // The mask fills the screen below the anchor, so tapping anywhere under the menu hits it.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int top = 0;
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // This is the anchor's bottom edge in screen coordinates, read at this moment, so the
            // anchor should already be laid out when the menu is built.
            top = location[1] + anchorView.getHeight();
        }
        // For example, a 2000 px screen with the anchor's bottom at 300 gives a 1700 px mask; the
        // height is clamped to 0 if the anchor lies below the screen.
        maskView.getLayoutParams().height = Math.max(0, screenHeight - top);
    }

    public void setIMenuCallBack(MenuActionListener callback) {
        this.menuCallback = callback;
    }

    public void setBindViewCallBack(BindViewCallback callback) {
        this.bindViewCallback = callback;
    }

    public View getMaskView() {
        return maskView;
    }

    protected void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    protected void setOkBtn(String text, OnClickListener listener) {
        okButton.setText(text);
        // A null or empty label hides the button, but the listener is still set.
        okButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        okButton.setOnClickListener(listener);
    }

    protected void notifyItemClick(View view, int type, int position) {
        // With no listener set, the tap is ignored.
        if (menuCallback != null) {
            menuCallback.onItemClick(view, type, position);
        }
    }

    /**
     * Adds one text row per entry to the container; the selected entry is highlighted.
     */
    protected void addRows(ViewGroup container, final List<? extends MenuItem> items) {
        // The container is cleared before the null check, so null still removes old rows.
        container.removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.uxc_slide_list_item, container, false);
            row.setText(item.getItemText());
            row.setSelected(item.getItemSelected());
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows always report type 0, and unlike grid cells a row tap changes no
                    // selected flag.
                    notifyItemClick(v, 0, position);
                }
            });
            if (bindViewCallback != null) {
                // Runs after the click listener is set and before addView, so the callback can
                // replace the listener or the styling.
                bindViewCallback.onBindView(row, item, i);
            }
            container.addView(row);
        }
    }

    /**
     * Adds a grid of the entries; the rows beyond maxRows scroll. Tapping an entry selects it
     * alone within the grid.
     */
    protected RecyclerView addGrid(ViewGroup container, List<? extends MenuItem> items, int columnCount,
                                   int maxRows, int type) {
        RecyclerView grid = new RecyclerView(getContext());
        int spacing = getResources().getDimensionPixelSize(R.dimen.uxc_menu_grid_spacing);
        // A column count below 1 is treated as 1, both here and in the decoration and the row
        // count.
        grid.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, columnCount)));
        grid.addItemDecoration(new ItemSpacingDecoration(Math.max(1, columnCount), spacing, true));
        grid.setAdapter(new GridAdapter(items, type));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = items == null ? 0 : (items.size() + Math.max(1, columnCount) - 1) / Math.max(1, columnCount);
        if (maxRows > 0 && rows > maxRows) {
            int cellHeight = getResources().getDimensionPixelSize(R.dimen.uxc_menu_grid_item_height);
            // The height is fixed only when the rows exceed maxRows; for example, maxRows 2, a 100
            // px cell and 10 px spacing give 2 * 110 + 10 = 230 px, and the other rows scroll. A
            // maxRows of 0 or less keeps wrap_content.
            height = maxRows * (cellHeight + spacing) + spacing;
        }
        // The grid is added after any existing children; callers clear the container first if it
        // should replace them.
        container.addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return grid;
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<? extends MenuItem> items;
        private final int type;

        GridAdapter(List<? extends MenuItem> items, int type) {
            this.items = items;
            this.type = type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.uxc_menu_grid_item, parent, false);
            // An empty anonymous subclass is used because ViewHolder is abstract; the cell view
            // itself is all that binding needs.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MenuItem item = items.get(position);
            TextView cell = (TextView) holder.itemView;
            cell.setText(item.getItemText());
            cell.setSelected(item.getItemSelected());
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time instead of being captured at bind, because
                    // rebinding can move positions; it is NO_POSITION (-1) if the holder is no
                    // longer bound.
                    int index = holder.getAdapterPosition();
                    for (MenuItem other : items) {
                        // The comparison is by identity, so only this exact object becomes
                        // selected even if another item has the same text or id; this makes the
                        // grid single-choice.
                        other.setItemSelected(other == item);
                    }
                    // A full rebind, so every cell's selected state matches the flags just
                    // changed.
                    notifyDataSetChanged();
                    // The listener is told after the rebind, so a listener that reads the items
                    // sees the new selection.
                    notifyItemClick(v, type, index);
                }
            });
            if (bindViewCallback != null) {
                bindViewCallback.onBindView(cell, item, position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid, so onBindViewHolder is never called with it.
            return items == null ? 0 : items.size();
        }
    }
}
