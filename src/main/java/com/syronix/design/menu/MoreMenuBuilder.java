/*
 * Builds a grid menu with an optional title, a row count and an OK button, shown at full width
 * through the animated popup. createContentView passes the layout options to the view constructor,
 * then the menu, OK-button and bind callbacks, the items and the button text. Tapping the mask
 * reports onDismiss and closes the popup directly.
 */
package com.syronix.design.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.base.BindViewCallback;
import com.syronix.design.menu.view.MoreMenuView;

public class MoreMenuBuilder extends MenuBuilder<MoreMenuBuilder> {

    protected BindViewCallback bindViewCallback;
    private int columnCount = 3;//默认一行3列
    private boolean showDivider = true;//默认显示分割线
    private String title;//默认为无标题
    private int spanCount = 2;//默认两行
    private String okButtonText;
    /**
     * Only stored and handed to the view; the builder itself never calls it.
     */
    private MoreMenuView.MoreMenuListener okButtonCallback;

    public MoreMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public MoreMenuBuilder(Context context, int width, int height) {
        super(context, width, height, true);
    }

    public MoreMenuBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public MoreMenuBuilder setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public MoreMenuBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MoreMenuBuilder setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public MoreMenuBuilder setOkButtonCallback(MoreMenuView.MoreMenuListener callback) {
        this.okButtonCallback = callback;
        return this;
    }

    public MoreMenuBuilder setOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
        return this;
    }

    @Override
    protected View createContentView() {
        // Layout options are fixed when the view is constructed, so later setter calls affect only
        // the next show.
        MoreMenuView menuView = new MoreMenuView(context, columnCount, showDivider, title, spanCount, anchorView);
        menuView.setIMenuCallBack(menuCallback);
        menuView.setOkButtonCallBack(okButtonCallback);
        menuView.setBindViewCallBack(bindViewCallback);
        menuView.setMenuItems(items);
        menuView.setOkBtn(okButtonText);

        menuView.getMaskView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDismiss reaches the listener before the window closes and is skipped when no
                // callback was set.
                if (menuCallback != null) {
                    menuCallback.onDismiss();
                }
                if (getPopupWindow() != null) {
                    getPopupWindow().dismiss();
                }
            }
        });
        return menuView;
    }
}
