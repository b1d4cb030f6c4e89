/*
 * Builds a fragment view as a vertical layout with an old-style title bar on top and an optional
 * content layout below it, then hands off to the subclass's onCreateContent. The built root is
 * kept. While the fragment is not detached, later onCreateView calls remove that root from its
 * previous parent and return it again. onPrepare runs at the start of every onCreateView,
 * including calls that reuse the root.
 */
package com.baidu.homework.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.lib.R;

/**
 * 不再支持,谨慎使用
 */
@Deprecated
public abstract class BaseTitleFragment extends com.baidu.homework.activity.live.base.LiveFragment {
    /**
     * The root is built once and reused across view recreations.
     */
    public LinearLayout rootLayout;
    private RelativeLayout titleBar;
    private ImageButton leftButton;
    private Button rightButton;
    private ImageButton rightImageButton;
    private ProgressBar rightProgressBar;
    private TextView titleTextView;

    TextView rightTextView3;
    TextView rightTextView;
    private RelativeLayout rightView3Container;

    private final int typeOne = 1;

    private final int typeTwo = 2;

    private final int typeThree = 3;

    private final int typeFour = 4;

    /**
     * A value of zero or less skips inflating a content layout.
     */
    protected abstract int getLayoutId();

    protected abstract void onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Becomes true only after a full build; together with rootLayout it decides whether
     * onCreateView reuses the old root.
     */
    public boolean viewCreated = false;
    private int lastState = -1;

    protected void onPrepare() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        onPrepare();
        if (rootLayout != null && !isDetached() && viewCreated) {
            // A view can have only one parent, so the cached root is detached before it is
            // returned to the new container.
            if (rootLayout.getParent() != null)
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            return rootLayout;
        }
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.skin_bg_1));
        // The title bar is added first, so it sits above the content in the vertical layout.
        initTitleBar();
        ViewGroup.LayoutParams params;
        if (getLayoutId() > 0) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated with no parent, the layout's own root params are dropped and MATCH_PARENT
            // params are applied when it is added.
            View content = LayoutInflater.from(getActivity()).inflate(
                    getLayoutId(), null);
            rootLayout.addView(content, params);
        }

        onCreateContent(inflater, container, savedInstanceState);

        viewCreated = true;
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initTitleBar() {
        // Inflating with rootLayout as the root attaches the title bar to it, so the views are
        // then looked up through the title bar.
        LayoutInflater.from(getActivity()).inflate(R.layout.common_title_bar_old, rootLayout);
        titleBar = (RelativeLayout) rootLayout.findViewById(R.id.title_bar);
        titleTextView = (TextView) titleBar.findViewById(R.id.title_name);
        leftButton = (ImageButton) titleBar.findViewById(R.id.title_left_btn);
        // The left button starts hidden.
        leftButton.setVisibility(View.GONE);
        rightButton = (Button) titleBar.findViewById(R.id.title_right_btn);
        rightImageButton = (ImageButton) titleBar.findViewById(R.id.title_right_view);
        rightTextView3 = (TextView) titleBar.findViewById(R.id.title_right_view3);
        rightProgressBar = (ProgressBar) titleBar.findViewById(R.id.title_right_progressBar);
        rightTextView = (TextView) titleBar.findViewById(R.id.title_right_tv);
        rightView3Container = (RelativeLayout) titleBar.findViewById(R.id.title_right_view3_container);
    }

}
