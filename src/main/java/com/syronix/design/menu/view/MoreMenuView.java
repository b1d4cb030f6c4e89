/*
 * Builds a menu of titled groups. For each group it inflates a title row and then has the
 * BaseMenuView grid helper lay out that group's children, passing the group index as the click
 * type. addGroups is static and takes the view as an argument, so it can fill the contentView of
 * any BaseMenuView in this package. The OK button first tells okButtonCallBack, then clicks the
 * mask.
 */
package com.syronix.design.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syronix.design.R;
import com.syronix.design.menu.base.MenuItem;

import java.util.List;

/**
 * Drop-down menu of titled groups, each a grid of choices showing at most spanCount rows, with a
 * title on top and an OK button below. The group index is reported as the click type; OK tells
 * the MoreMenuListener and closes the menu through the mask.
 */
public class MoreMenuView extends BaseMenuView {

    public interface MoreMenuListener {
        void onMoreClick();
    }

    /**
     * Columns per grid row and the row limit, passed unchanged to addGrid for every group.
     */
    private final int columnCount;
    private final int spanCount;
    private MoreMenuListener okButtonCallBack;

    public MoreMenuView(Context context, int columnCount, boolean showDivider, String title, int spanCount,
                        View anchorView) {
        super(context, showDivider, anchorView);
        this.columnCount = columnCount;
        this.spanCount = spanCount;
        setTitle(title);
    }

    public void setOkButtonCallBack(MoreMenuListener callBack) {
        this.okButtonCallBack = callBack;
    }

    public void setOkBtn(String text) {
        setOkBtn(text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okButtonCallBack != null) {
                    okButtonCallBack.onMoreClick();
                }
                // Clicked whether or not a callback is set.
                maskView.performClick();
            }
        });
    }

    public void setMenuItems(List<? extends MenuItem> groups) {
        addGroups(this, groups, columnCount, spanCount);
    }

    static void addGroups(BaseMenuView view, List<? extends MenuItem> groups, int columnCount, int spanCount) {
        // Clearing first makes repeated calls replace the groups rather than add to them. Null
        // groups leave the menu empty.
        view.contentView.removeAllViews();
        if (groups == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (int i = 0; i < groups.size(); i++) {
            MenuItem group = groups.get(i);
            // Inflated with attachToRoot false and then added by hand, so the title takes
            // contentView's layout params and sits just before its own grid.
            TextView groupTitle = (TextView) inflater.inflate(R.layout.uxc_menu_group_title, view.contentView, false);
            groupTitle.setText(group.getItemText());
            view.contentView.addView(groupTitle);
            // The index i becomes the reported click type. For example, a choice in the second
            // group reports type 1.
            view.addGrid(view.contentView, group.getIItemData(), columnCount, spanCount, i);
        }
    }
}
