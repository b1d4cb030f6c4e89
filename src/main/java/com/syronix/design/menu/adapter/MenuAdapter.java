/*
 * Renders menu items as rows with an icon and text for list-style views. Rows are inflated once
 * and reused through a ViewHolder kept in the view's tag. Each item's getItemId serves as the
 * icon's drawable resource, with 0 meaning no icon.
 */
package com.syronix.design.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.menu.base.MenuItem;

import java.util.List;

public class MenuAdapter<T extends MenuItem> extends BaseAdapter {

    private Context context;
    private List<T> items;

    public MenuAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.uxc_pull_down_menu_list_item_view, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.menu_icon);
            viewHolder.text = convertView.findViewById(R.id.menu_text);
            convertView.setTag(viewHolder);
        } else {
            // A reused row that is still attached to a parent is detached first, so the caller can
            // add it to the new parent.
            if (convertView.getParent() != null) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
        }

        viewHolder = (ViewHolder) convertView.getTag();
        MenuItem mItem = items.get(position);
        // An id of 0 hides the icon; any other value is loaded and made visible again, because a
        // reused row may have been hidden for an earlier item.
        if (mItem.getItemId() == 0) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(mItem.getItemId());
        }

        viewHolder.text.setText(mItem.getItemText());
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView text;
    }
}
