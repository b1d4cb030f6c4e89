/*
 * Activity base that sets a shared layout holding a title bar and a FrameLayout content area, then
 * inflates the subclass's layout into that area. onCreate runs initViews before
 * isWindowTranslucent, so the title bar and content are already in place when that hook runs. The
 * activity listens to its own title bar and routes left-button clicks through onLeftButtonClicked,
 * which calls onBackPressed by default.
 */
package com.syronix.design.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.syronix.design.R;
import com.syronix.design.title.CommonTitleBar;

public abstract class CompatTitleActivity extends com.syronix.page.activity.CompatTitleActivity implements
        CommonTitleBar.TitleBarClickListener {

    private CommonTitleBar titleBar;
    private FrameLayout contentView;

    protected SwapBackLayout swapBackLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_compat_activity);
        initViews();
        isWindowTranslucent();
    }

    private void initViews() {
        swapBackLayout2 = getSwapBackLayout();
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        contentView = (FrameLayout) findViewById(R.id.content_view);
        View view;
        // The int from checkMainThread is inflated as a layout resource id. Any exception during
        // inflation is caught, which leaves the content area empty instead of failing onCreate.
        try {
            // attachToRoot is false so the view gets FrameLayout params generated from
            // contentView; it is added explicitly just below.
            view = LayoutInflater.from(this).inflate(checkMainThread(), contentView, false);
        } catch (Exception e) {
            view = null;
        }
        if (view != null) {
            contentView.addView(view);
        }
        titleBar.setTitleBarClickListener(this);
    }

    /**
     * Returns the title bar found in initViews, or null if onCreate hasn't run yet.
     */
    public CommonTitleBar unlockScreenOrientation() {
        return titleBar;
    }

    public void setTitle(String title) {
        TextView titleTxt = titleBar.getTitleTextView();
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar == null) {
            return;
        }
        // Hides the bar's inner layout rather than titleBar itself. Before initViews has run, the
        // call does nothing.
        titleBar.getTitleBarLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Override this to change what the left title button does; by default it goes back.
     */
    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleBarClick(View v, int clickAreaType) {
        // Click area types other than 81 are ignored.
        switch (clickAreaType) {
            case 81: // left button
                onLeftButtonClicked(v);
                break;
        }
    }

    public abstract void isWindowTranslucent();

    public abstract int checkMainThread();
}
