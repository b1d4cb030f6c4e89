/*
 * Builds the fragment's view as a vertical LinearLayout with a common title bar on top and,
 * optionally, a subclass layout below it. The same layout is handed back on later onCreateView
 * calls. Subclasses supply getLayoutId and createContent, and onPreCreateView runs first on every
 * call. contentLayout and isViewCreated outlive view destruction, so the title bar and content are
 * built once per fragment instance, as long as the fragment isn't detached. setTitle and
 * setTitleBarVisible act on the title bar found during that first build.
 */
package com.syronix.design.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.LiveFragment;
import com.syronix.design.title.CommonTitleBar;
import com.dradenor.lib.R;

public abstract class BaseTitleFragment extends LiveFragment {

    /**
     * Set by initTitleBar inside onCreateView, so it is null until the view has been built once.
     */
    private CommonTitleBar titleBar;
    public LinearLayout contentLayout;
    public boolean isViewCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onPreCreateView();
        // Reuse path: a layout that was already built is returned without calling createContent
        // again.
        if (contentLayout != null && !isDetached() && isViewCreated) {
            // A view can have only one parent, so the cached layout is taken out of the container
            // it was last added to before it is returned.
            if (contentLayout.getParent() != null) {
                ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
            }
            return contentLayout;
        }
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.skin_bg_1));
        // Inflated before the content view so the bar is the first child of the vertical layout
        // and sits at the top.
        initTitleBar();

        // A layout id of 0 or less means no XML content, and the subclass builds everything in
        // createContent.
        if (getLayoutId() > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            // The view is inflated with a null root, so the layout params in its XML root are
            // dropped; params gives it MATCH_PARENT in both directions instead.
            View contentView = mInflater.inflate(getLayoutId(), null);
            contentLayout.addView(contentView, params);
        }

        createContent(inflater, container, savedInstanceState);
        // Set only after createContent returns, so an exception there makes the next call build
        // the layout again.
        isViewCreated = true;
        return contentLayout;
    }

    protected void onPreCreateView() {
    }
    protected abstract int getLayoutId();
    protected abstract void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initTitleBar() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        layoutInflater.inflate(com.syronix.design.R.layout.common_title_bar_new, contentLayout);
        titleBar = (CommonTitleBar) contentLayout.findViewById(com.syronix.design.R.id.titlebar);
    }

    public CommonTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Needs onCreateView to have run first, because titleBar is null until initTitleBar has been
     * called.
     */
    public void setTitle(String title) {
        TextView titleTxt = titleBar.getTitleTextView();
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
    }

    protected void setTitleBarVisible(boolean b) {
        titleBar.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
