/*
 * Wraps every layout an activity supplies in a shared frame that carries a CommonTitleBar, and
 * routes title-bar clicks and the back key through overridable hooks. setContentView inflates that
 * frame, places the caller's layout in its content view, wires the bar and then calls
 * onRootLayoutReady. The title and back-button setters only work after that call. Subclasses
 * change behaviour by overriding isFullScreenAllowed, isBackPressExitEnabled, onRootLayoutReady or
 * onLeftButtonClicked.
 */
package com.syronix.page.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.plugin.R;

/**
 * 带 CommonTitleBar 标题栏的 h5 兼容容器 Activity
 */

public class CompatTitleActivity extends ZybBaseActivity implements CommonTitleBar.TitleBarClickListener {
    /**
     * Null until setContentView runs. The two visibility setters return early in that case, while
     * setTitleText expects it to be set.
     */
    private CommonTitleBar titleBar;
    protected View pageView;
    protected FrameLayout contentFrame;
    protected SwapBackLayout swipeBackLayout;
    protected ViewGroup rootLayout;

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame becomes the window content, not layoutResID; the requested layout is
        // added inside content_view below.
        super.setContentView(R.layout.h5_base_compat_activity);
        rootLayout = findViewById(R.id.h5_ll_root_layout);
        contentFrame = findViewById(R.id.content_view);
        swipeBackLayout = getSwapBackLayout();
        // Inflated with a null parent so it is not attached yet; addView attaches it to the frame.
        pageView = LayoutInflater
                .from(this)
                .inflate(layoutResID, null);
        contentFrame.addView(pageView);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarClickListener(this);
        setBackButtonVisible(true);
        // Called last so the hook sees the full tree, with the page view added and the title bar
        // wired.
        onRootLayoutReady(rootLayout);
    }

    protected void onRootLayoutReady(ViewGroup viewGroup) {
    }

    public CommonTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleText(String title){
        TextView text = titleBar.getTitleTextView();
        if(text != null){
            text.setText(title);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if(titleBar == null){
            return ;
        }
        titleBar.setVisibility(visible? View.VISIBLE :View.GONE);
    }

    public void setBackButtonVisible(boolean visible) {
        if(titleBar == null){
            return ;
        }
        titleBar.getLeftButton().setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the screen may lay out under the status bar; setStatusBarImmersive acts only then.
     */
    public boolean isFullScreenAllowed() {
        return false;
    }

    /**
     * Whether back leaves the app (the task goes to the background) instead of closing this screen.
     */
    public boolean isBackPressExitEnabled() {
        return false;
    }

    /**
     * With both conditions true, the two layout flags are ORed in and the status bar turns
     * transparent. Otherwise only these two bits are masked off and other system UI bits are kept.
     * Because the base isFullScreenAllowed returns false, this class alone always clears them.
     */
    public void setStatusBarImmersive(boolean immersive) {
        View decorView = getWindow().getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersive && isFullScreenAllowed()) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | layoutFlags);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~layoutFlags);
        }
    }

    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) sends the whole task to the background and leaves this activity
        // alive rather than finishing it.
        if (isBackPressExitEnabled()) {
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The title-bar back button follows the same path as the system back key, including
     * exit-to-background.
     */
    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleBarClick(View view, int btnType) {
        // Only btnType 81 is acted on here; every other button type is ignored.
        switch (btnType) {
            case 81: // 左边返回类型
                onLeftButtonClicked(view);
                break;
            default:
                break;
        }
    }
}
