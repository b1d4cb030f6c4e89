/*
 * Stores the column and span counts at construction. setMenuItems then builds either grouped
 * content through MoreMenuView.addGroups or a single grid whose row limit is spanCount, and can
 * play the opening animation. The OK button first notifies the ButtonCallback and then starts the
 * close animation; the DismissCallback fires only when that animation ends. Owners should
 * therefore remove the view in onConfirm and not in the button callback.
 */
package com.syronix.design.menu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.syronix.design.menu.base.MenuItem;
import com.syronix.design.menu.bean.MenuBean;

import java.util.List;

/**
 * Drop-down menu in two styles: 1 is one grid of choices, 2 is titled groups of choices. It has a
 * title and an OK button; the OK button tells the ButtonCallback and plays the close animation,
 * at whose end the DismissCallback closes the menu.
 */
public class CommonMenuView<T extends MenuItem> extends BaseMenuView {

    public interface ButtonCallback {
        void onButtonClick();
    }

    public interface DismissCallback {
        void onConfirm();
    }

    /**
     * Milliseconds, used by both the slide and the fade.
     */
    private static final int DURATION = 250;

    private final int columnCount;
    private final int spanCount;
    private ButtonCallback buttonCallback;
    private DismissCallback dismissCallback;

    public CommonMenuView(Context context, int columnCount, boolean showDivider, String title, int spanCount,
                          View anchorView, int style) {
        super(context, showDivider, anchorView);
        this.columnCount = columnCount;
        this.spanCount = spanCount;
        setTitle(title);
    }

    public void setButtonCallBack(ButtonCallback callback) {
        this.buttonCallback = callback;
    }

    public void setICallBack(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setOkBtn(String text) {
        setOkBtn(text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonCallback != null) {
                    buttonCallback.onButtonClick();
                }
                createAnimator(true).start();
            }
        });
    }

    public void setMenuItems(List<? extends MenuItem> items, int style, boolean animate) {
        if (style == 2) {
            MoreMenuView.addGroups(this, items, columnCount, spanCount);
        } else {
            contentView.removeAllViews();
            // spanCount is passed as the row limit: for example, spanCount 2 with 3 columns shows
            // two rows, six items, and scrolls the rest, while 0 shows every row.
            addGrid(contentView, items, columnCount, spanCount, 0);
        }
        if (animate) {
            // The opening animation reads the panel's height at this moment, so a panel that has
            // not been measured yet slides by a third of the screen height.
            createAnimator(false).start();
        }
    }

    public void updateMenus(List<MenuBean> items, int style, boolean animate) {
        // Behaves exactly like setMenuItems; a MenuBean list fits because MenuBean implements
        // MenuItem.
        setMenuItems(items, style, animate);
    }

    /**
     * close slides the panel up and fades the mask out, then calls the DismissCallback; otherwise
     * the reverse.
     */
    public Animator createAnimator(final boolean close) {
        // For example, a panel not yet measured on a 2400 px screen slides by 800 px.
        float height = panel.getHeight() > 0 ? panel.getHeight() : getResources().getDisplayMetrics().heightPixels / 3f;
        ObjectAnimator slide = ObjectAnimator.ofFloat(panel, "translationY", close ? 0 : -height, close ? -height : 0);
        ObjectAnimator fade = ObjectAnimator.ofFloat(maskView, "alpha", close ? 1 : 0, close ? 0 : 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slide, fade);
        set.setDuration(DURATION);
        if (close) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd after a cancel, so a cancelled close still
                    // reaches onConfirm.
                    if (dismissCallback != null) {
                        dismissCallback.onConfirm();
                    }
                }
            });
        }
        return set;
    }
}
