/*
 * RecyclerView adapter for one picker level. setData swaps the list and clears the selection, and
 * setSelectedPosition marks one row. Binding colours the marked row c7_1 and every other row c1_2.
 * Both setters rebind all rows with notifyDataSetChanged, because a change of selection affects
 * two rows: the old one and the new one.
 */
package com.syronix.design.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syronix.design.R;
import com.syronix.design.menu.model.MenuItem;

import java.util.List;

/**
 * One text row per entry of a picker level; the selected row is shown in the accent colour.
 */
public class PickerListAdapter<T extends MenuItem> extends RecyclerView.Adapter<PickerListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setData is called. getItemCount then reports 0, so onBindViewHolder is never
     * reached while the data is null.
     */
    private List<? extends T> data;
    /**
     * -1 means nothing is selected. No row index equals it, so every row binds in the normal
     * colour.
     */
    private int selectedPosition = -1;

    public PickerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the selection, since positions of the old data mean nothing in the new.
     */
    public void setData(List<? extends T> data) {
        this.data = data;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Returns null instead of throwing when the list is missing or the index is out of range,
        // for example position 5 of a 3-item list.
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    public void setSelectedPosition(int position) {
        // Not checked against the data size. A position past the end matches no row, so nothing is
        // highlighted.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The selected row, or 0 when none is selected, so it can be scrolled to.
     */
    public int getSelectedPosition() {
        return Math.max(selectedPosition, 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.uxc_picker_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(data.get(position).getItemText());
        holder.textView.setTextColor(ContextCompat.getColor(context,
                position == selectedPosition ? R.color.c7_1 : R.color.c1_2));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of the row layout is itself the TextView, which is why itemView is cast
            // directly.
            textView = (TextView) itemView;
        }
    }
}
