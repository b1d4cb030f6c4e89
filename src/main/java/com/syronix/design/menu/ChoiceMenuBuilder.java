/*
 * Builds a grid choice menu shown through the animated popup, by default three columns with
 * dividers, full width and wrapping height. createContentView hands the menu callback, bind
 * callback and items to the view, then wires its mask so a tap outside the grid closes the menu.
 */
package com.syronix.design.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.base.BindViewCallback;
import com.syronix.design.menu.view.ChoiceMenuView;

public class ChoiceMenuBuilder extends MenuBuilder<ChoiceMenuBuilder> {

    protected BindViewCallback bindViewCallback;//这个默认null

    private int columnCount = 3;//默认一行3列
    private boolean showDivider = true;//默认显示分割线

    public ChoiceMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ChoiceMenuBuilder(Context context, int width, int height) {
        super(context, width, height, true);
    }

    public ChoiceMenuBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public ChoiceMenuBuilder setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    @Override
    protected View createContentView() {
        // Runs on every show, so builder settings changed between shows take effect in a fresh
        // view.
        ChoiceMenuView contentView = new ChoiceMenuView(context, columnCount, showDivider, anchorView);
        contentView.setIMenuCallBack(menuCallback);
        contentView.setBindViewCallBack(bindViewCallback);
        contentView.setMenuItems(items);

        // The listener is told onDismiss before the window closes; the callback is skipped when
        // none was set.
        contentView.getMaskView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuCallback != null) {
                    menuCallback.onDismiss();
                }
                if (getPopupWindow() != null) {
                    getPopupWindow().dismiss();
                }
            }
        });

        return contentView;
    }
}
