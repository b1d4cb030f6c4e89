/*
 * Builds a small hint menu that wraps its content in both directions and closes on a touch outside
 * it. The view always gets a tag offset of 0 horizontally and 5 vertically.
 */
package com.syronix.design.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.HintMenuView;

public class HintMenuBuilder extends MenuBuilder<HintMenuBuilder> {

    private int tipsOffsetX;
    private int tipsOffsetY = 5;

    public HintMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public HintMenuBuilder(Context context, int width, int height) {
        super(context, width, height, false);
        // Set after super, which leaves outside touches off, so only hint menus get this
        // behaviour.
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public View createContentView() {
        HintMenuView menuView = new HintMenuView<>(context);
        menuView.setIMenuCallBack(menuCallback);
        menuView.setTipsTagOffset(tipsOffsetX, tipsOffsetY);
        menuView.setMenuItems(items);
        return menuView;
    }

}
