/*
 * Base for the fluent menu builders: a subclass supplies createContentView, and show places that
 * view in a PopupWindow dropped below the anchor. The constructor picks the window class once, an
 * animated one when useCustomPopup is true and a plain menu one otherwise, and sets its
 * background, outside touch and focus. Setters only store values, which take effect at the next
 * show, and each show builds a new content view.
 */
package com.syronix.design.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.syronix.design.menu.base.MenuActionListener;
import com.syronix.design.menu.base.MenuItem;
import com.syronix.design.widget.AnimatedPopupWindow;
import com.syronix.design.widget.MenuPopupWindow;

import java.util.List;

/**
 * T is the concrete builder type, so setters declared here return the subclass and calls can be
 * chained.
 */
public abstract class MenuBuilder<T extends MenuBuilder> {

    /**
     * Both default to 0, which places the menu at the anchor's bottom-left corner.
     */
    protected int offsetX;   // 按 anchorView 左下边角偏移位置
    protected int offsetY;

    protected PopupWindow popupWindow;
    protected View anchorView;
    protected List<? extends MenuItem> items;
    protected MenuActionListener menuCallback;
    protected Context context;

    /**
     * Still false when the constructor applies it, since a subclass can only change it after super
     * returns.
     */
    protected boolean outsideTouchable = false;
    protected boolean focusable = false;
    private boolean useCustomPopup = false;

    public MenuBuilder(Context context, int width, int height, boolean useCustomPopup) {

        this.context = context;
        this.useCustomPopup = useCustomPopup;

        if (useCustomPopup) {
            if (popupWindow == null) {

                popupWindow = new AnimatedPopupWindow(width, height);

                popupWindow.setBackgroundDrawable(new ColorDrawable()); // 退出menu
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }
        } else {

            if (popupWindow == null) {
                popupWindow = new MenuPopupWindow(width, height);
                popupWindow.setBackgroundDrawable(new ColorDrawable()); // 退出menu
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }
        }
    }

    public T setItems(List<? extends MenuItem> items) {
        this.items = items;
        // Unchecked cast; it holds as long as each subclass passes itself as T.
        return (T) this;
    }

    public T setMenuCallback(MenuActionListener menuCallback) {
        this.menuCallback = menuCallback;
        return (T) this;
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return (T) this;
    }

    public T setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    protected abstract View createContentView();

    public View show() {

        View contentView = createContentView();
        if (contentView == null) return null;

        popupWindow.setContentView(contentView);
        try {
            // The cast matches the constructor, which builds an AnimatedPopupWindow exactly when
            // useCustomPopup is true; a failing animation is printed and the menu is still shown.
            if (useCustomPopup) {
                ((AnimatedPopupWindow) popupWindow).startShowAnimation(contentView, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applied here so a setFocusable call made after construction reaches the window before it
        // is shown.
        popupWindow.setFocusable(focusable);

        // 拦截落在窗口上方的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Y is relative to the popup, so a negative value means the touch lies above it;
                // returning true consumes it and keeps the popup from handling it.
                if (event.getY() >= 0f) {

                    // 窗口内的事件，不消费
                    return false;
                } else {

                    // 窗口上方的事件，要消费
                    return true;
                }
            }
        });

        // When the popup is already showing, only its content view is swapped and the window is
        // not moved.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
        return contentView;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
