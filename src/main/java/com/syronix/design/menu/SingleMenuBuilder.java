/*
 * Builds a single-list menu with no layout options, shown at full width through the animated
 * popup. Its content view gets the anchor, the menu callback and the items, and a tap on its mask
 * reports onDismiss and then closes the popup.
 */
package com.syronix.design.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.SingleMenuView;

public class SingleMenuBuilder extends MenuBuilder<SingleMenuBuilder> {

    public SingleMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SingleMenuBuilder(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    protected View createContentView() {
        // A new view is made on each show, so the items list is read at that moment.
        SingleMenuView menuView = new SingleMenuView<>(context, anchorView);
        menuView.setIMenuCallBack(menuCallback);
        menuView.setMenuItems(items);

        menuView.getMaskView().setOnClickListener(new View.OnClickListener() {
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
        return menuView;
    }

}
