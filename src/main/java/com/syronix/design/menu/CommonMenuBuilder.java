/*
 * Builds a titled grid menu with an OK button, shown through the plain menu popup rather than the
 * animated one. createContentView keeps the new view, passes it the callbacks, items, style and
 * button text, and registers this builder as its dismiss callback. A tap on the mask only starts
 * the view's animator; the popup itself is closed in onConfirm, reached through that registration.
 */
package com.syronix.design.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.base.BindViewCallback;
import com.syronix.design.menu.view.CommonMenuView;

public class CommonMenuBuilder extends MenuBuilder<CommonMenuBuilder> implements CommonMenuView.DismissCallback {
    /**
     * Kept so animateMenu can reach the view after show; it is replaced on each show.
     */
    private CommonMenuView menuView;
    protected BindViewCallback bindViewCallback;//这个默认null
    private CommonMenuView.ButtonCallback buttonCallback;
    private int columnCount = 3;//默认一行3列
    private boolean showDivider = true;//默认显示分割线
    private String title;//默认为无标题
    private int spanCount = 2;//默认两行
    private String okButtonText;
    /**
     * Passed both to the view's constructor and to setMenuItems.
     */
    private int style = 1;

    public CommonMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CommonMenuBuilder(Context context, int width, int height) {
        // false makes MenuBuilder choose MenuPopupWindow, so show skips the start animation.
        super(context, width, height, false);
    }

    public CommonMenuBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public CommonMenuBuilder setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public CommonMenuBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonMenuBuilder setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public CommonMenuBuilder setButtonCallback(CommonMenuView.ButtonCallback buttonCallback) {
        this.buttonCallback = buttonCallback;
        return this;
    }

    public CommonMenuBuilder setOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
        return this;
    }

    public CommonMenuBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Does nothing before the first show, while menuView is still null.
     */
    private void animateMenu() {
        if (menuView != null) {
            menuView.createAnimator(true).start();
        }
    }

    @Override
    protected View createContentView() {
        menuView = new CommonMenuView<>(context, columnCount, showDivider, title, spanCount, anchorView, style);
        menuView.setIMenuCallBack(menuCallback);
        menuView.setButtonCallBack(buttonCallback);
        menuView.setBindViewCallBack(bindViewCallback);
        menuView.setICallBack(this);
        menuView.setMenuItems(items, style, false);
        menuView.setOkBtn(okButtonText);

        menuView.getMaskView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateMenu();
            }
        });
        return menuView;
    }

    /**
     * 通知回调并关闭菜单
     */
    @Override
    public void onConfirm() {

        // The listener is notified first and the popup dismissed second; the notification is
        // skipped when no callback was set.
        if (menuCallback != null) {
            menuCallback.onDismiss();
        }

        if (getPopupWindow() != null) {
            getPopupWindow().dismiss();
        }
    }

}
