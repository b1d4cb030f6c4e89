/*
 * Reads an activity's status bar, action bar and navigation bar heights and lets its content draw
 * beneath a transparent status bar. The constructor records whether the window is translucent,
 * finds the first Toolbar in the content view, and publishes the heights to static fields that
 * other code reads. It should therefore run after the layout is set, and if no Toolbar is found,
 * applyStatusBarPadding does nothing. setupImmersive applies that padding and then, on API 21 and
 * above, makes the status bar transparent.
 */
package com.syronix.appfactory.immersive;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StatusBarHelper {

    /**
     * These fields are overwritten by every new instance and stay 0 until the first one is built.
     * Values are in pixels.
     */
    public static float sStatusBarHeight = 0;
    public static float sToolbarHeight = 0;
    public static float sNavBarHeight = 0;

    private final Activity activity;
    private final int statusBarHeight;
    private final int toolbarHeight;
    private final int navBarHeight;

    private ViewGroup contentView;

    private Toolbar toolbar;
    //状态栏是否为沉浸的
    private boolean translucentStatus = false;


    public StatusBarHelper(Activity activity) {
        this.activity = activity;

        //是否为沉浸式状态栏判定
        final Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 19) {
            int[] attrs = new int[]{
                    android.R.attr.windowTranslucentStatus
                    , android.R.attr.windowTranslucentNavigation
            };
            TypedArray typedArray = activity.obtainStyledAttributes(attrs);
            try {
                // Only index 0, windowTranslucentStatus, is read. A FLAG_TRANSLUCENT_STATUS window
                // flag also turns the status on.
                translucentStatus = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                translucentStatus = true;
            }
        }

        contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        //在ActionBar的布局里面寻找Toolbar
        findToolbar(contentView);
        statusBarHeight = getDimenHeight(activity.getResources(), "status_bar_height");
        toolbarHeight = getActionBarHeight(activity);
        navBarHeight = getNavBarHeight(activity);

        sStatusBarHeight = statusBarHeight;
        sToolbarHeight = toolbarHeight;
        sNavBarHeight = navBarHeight;
    }

    public void applyStatusBarPadding() {
        if (translucentStatus && toolbar != null) {
            //添加状态栏的padding
            if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
                /**
                 * 低于5.0版本需要设置statusbar的padding
                 */
                setFitsSystemWindowsRecursive(contentView, false);
                //兼容状态栏透明的方案，然后增加Toolbar的height，并且设置paddingTop
                toolbar.getLayoutParams().height = getToolbarHeight() + getStatusBarHeight();
                // On API 19 and 20 the toolbar grows by the status bar height and pads its top by
                // the same amount. For example, a 168 px toolbar and a 72 px status bar give a 240
                // px toolbar with 72 px top padding.
                toolbar.setPadding(toolbar.getPaddingLeft(), getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 the fitsSystemWindows chain lets the framework inset the content
                // instead.
                setFitsSystemWindowsRecursive(contentView, true);
            }
        }
    }

    public void setupImmersive() {
        //添加statusbar的padding
        applyStatusBarPadding();
        //5.0以上来设置
        setTransparentStatusBar();
    }

    /**
     * 5.0以上设置透明状态栏
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上
            Window window = getActivity().getWindow();
            // Runs on API 21 and above whatever translucentStatus is. The translucent flag is
            // swapped for a transparent colour, and the layout flags let content extend beneath
            // the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 设置是否拉取状态栏的高度
     */
    private void setFitsSystemWindowsRecursive(View view, boolean fits) {
        // Follows only the first child at each level. A CollapsingToolbarLayout sets its first
        // child and stops, and a first child that is an AppBarLayout or Toolbar is left unchanged
        // and ends the walk.
        view.setFitsSystemWindows(fits);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() > 0) {
                View child = group.getChildAt(0);
                //处理一下CollapsingToolbarLayout的特殊情况
                if (group instanceof CollapsingToolbarLayout) {
                    child.setFitsSystemWindows(fits);
                    return;
                }
                if (child instanceof AppBarLayout ||
                        child instanceof Toolbar) {
                    return;
                }
                setFitsSystemWindowsRecursive(child, fits);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 先在Content中先找
     */
    private void findToolbar(View view) {
        // The search is depth-first in child order, so the first Toolbar found wins and the early
        // return turns every later call into a no-op.
        if (toolbar != null) {
            return;
        }
        if (view instanceof Toolbar) {
            toolbar = (Toolbar) view;
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findToolbar(group.getChildAt(i));
            }
        }
    }

    /**
     * 返回默认设置Action Bar的高度
     */
    private int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // The height stays 0 below API 14; otherwise the theme's actionBarSize resource is
            // converted to pixels.
            actionBarHeight = context.getResources().getDimensionPixelSize(tv.resourceId);
        }
        return actionBarHeight;
    }

    private int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 for an unknown name, so a missing framework dimension yields a
        // height of 0 rather than an exception.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private int getDimenHeight(Resources resources, String key) {
        int resourceId = resources.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public int getNavBarHeightValue() {
        return navBarHeight;
    }
}
