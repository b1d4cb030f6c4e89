/*
 * Wraps the adapter's layout in a full-size frame, which attach adds to a root view and which
 * starts hidden. show binds new text, makes the frame visible and raises it above its siblings.
 * hide only changes visibility. Because the constructor is private, attach is the only way to
 * create one.
 */
package com.syronix.design.spin;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Loading overlay laid over a root view: show puts it on top, hide and dismiss hide it.
 */
public class LoadingSpinView extends FrameLayout {

    private final LoadingSpinAdapter adapter;

    private LoadingSpinView(Context context, LoadingSpinAdapter adapter) {
        super(context);
        this.adapter = adapter;
        addView(adapter.loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Clickable so that taps while it is shown are taken here and do not reach the views
        // below.
        setClickable(true);
        setVisibility(GONE);
    }

    public static LoadingSpinView attach(ViewGroup rootView, LoadingSpinAdapter adapter) {
        LoadingSpinView view = new LoadingSpinView(rootView.getContext(), adapter);
        rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void show(Object... args) {
        adapter.bind(args);
        setVisibility(VISIBLE);
        // Raised on each show because views added to rootView after attach would otherwise be
        // drawn above it.
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Same as hide; the view stays attached so a later show brings it back.
     */
    public void dismiss() {
        hide();
    }
}
