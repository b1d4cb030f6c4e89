/*
 * Keeps one state view per type, taken from setViewForType or inflated on first use from a default
 * layout, and attaches at most one of them to the container at a time, tracked in shownView.
 * Before a state view is added, every current child has its visibility saved in hiddenMainViews
 * and is set GONE; showing MAIN_VIEW detaches the state view and restores the saved values. The
 * retry listener is wired only into views inflated here, and a view given through setViewForType
 * gets the background color only if setBackgroundColor is called after it.
 */
package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradenor.lib.R;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Switches a container between its main content and a loading, no-network or error-retry view.
 * While a state view shows, the main children are hidden; the retry buttons of the default state
 * views call the retry listener.
 */
public class SwitchListViewUtil {

    public enum ViewType {
        MAIN_VIEW, LOADING_VIEW, NO_NETWORK_VIEW, LOADING_ERROR_RETRY
    }

    private final Activity activity;
    private final ViewGroup container;
    private final View.OnClickListener retryListener;
    /**
     * A type with no entry gets its default view on first show.
     */
    private final Map<ViewType, View> stateViews = new EnumMap<>(ViewType.class);
    /**
     * Each child's visibility is recorded once per hiding; a child already in the map keeps its
     * first value, so moving from one state view to another still restores what the main content
     * had before.
     */
    private final Map<View, Integer> hiddenMainViews = new HashMap<>();
    private int backgroundColor;
    private View shownView;

    public SwitchListViewUtil(Activity activity, ViewGroup container, View.OnClickListener retryListener) {
        this.activity = activity;
        this.container = container;
        this.retryListener = retryListener;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        for (View view : stateViews.values()) {
            view.setBackgroundColor(color);
        }
    }

    public void setViewForType(ViewType type, View view) {
        // If the view being replaced is on screen it is detached first and nothing is shown; the
        // new view appears only at the next showView.
        if (stateViews.get(type) == shownView && shownView != null) {
            container.removeView(shownView);
            shownView = null;
        }
        stateViews.put(type, view);
    }

    public void setTypeView(ViewType type, View view) {
        setViewForType(type, view);
    }

    public void showView(ViewType type) {
        if (shownView != null) {
            container.removeView(shownView);
            shownView = null;
        }
        if (type == ViewType.MAIN_VIEW) {
            for (Map.Entry<View, Integer> entry : hiddenMainViews.entrySet()) {
                entry.getKey().setVisibility(entry.getValue());
            }
            hiddenMainViews.clear();
            return;
        }
        // The state view was detached above, so it is not among these children and is never
        // recorded as main content.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!hiddenMainViews.containsKey(child)) {
                hiddenMainViews.put(child, child.getVisibility());
            }
            child.setVisibility(View.GONE);
        }
        View view = getStateView(type);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.VISIBLE);
        shownView = view;
    }

    private View getStateView(ViewType type) {
        View view = stateViews.get(type);
        if (view == null) {
            // LOADING_ERROR_RETRY falls through to the error layout; MAIN_VIEW never reaches this
            // point.
            int layout = type == ViewType.LOADING_VIEW ? R.layout.common_switch_loading_view
                    : type == ViewType.NO_NETWORK_VIEW ? R.layout.common_switch_no_network_view
                    : R.layout.common_switch_error_view;
            // Inflating against the container with attachToRoot false gives the view its layout
            // params without adding it; showView attaches it.
            view = LayoutInflater.from(activity).inflate(layout, container, false);
            View retry = view.findViewById(R.id.common_switch_retry);
            if (retry != null) {
                retry.setOnClickListener(retryListener);
            }
            // 0 counts as no color here, so a color of 0 is not applied to views inflated later.
            if (backgroundColor != 0) {
                view.setBackgroundColor(backgroundColor);
            }
            stateViews.put(type, view);
        }
        return view;
    }
}
