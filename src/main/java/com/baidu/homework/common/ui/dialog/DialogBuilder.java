/*
 * The setters store values in protected fields and return self(), so a subclass keeps its own type
 * through the whole chain. build, and its alias show, hand every field to the owning
 * ActivityDialog's showViewDialog, which closes any alert it holds and returns null for a null or
 * finishing activity.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;

/**
 * Collects the settings of an alert dialog and shows it through its {@link ActivityDialog}. T is
 * the concrete builder, so the setters chain.
 */
public class DialogBuilder<T extends DialogBuilder<T>> {

    /**
     * The kind stored by ActivityDialog's factories: createBuilder, messageDialog and viewDialog,
     * in that order.
     */
    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_VIEW = 2;

    protected final ActivityDialog dialog;
    protected Activity activity;
    protected int type;
    protected String title;
    protected String leftButton;
    protected String rightButton;
    protected View content;
    protected ActivityDialog.ButtonClickListener clickListener;
    protected DialogModifier modifier;
    /**
     * Both cancel flags and both dismiss flags start true; the dismiss flags have no setter here,
     * but subclasses can change them since they are protected.
     */
    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;
    protected boolean dismissOnLeftClick = true;
    protected boolean dismissOnRightClick = true;

    public DialogBuilder(ActivityDialog dialog, Activity activity, int type) {
        this.dialog = dialog;
        this.activity = activity;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // Unchecked cast; it holds only when a subclass passes itself as T.
        return (T) this;
    }

    public T title(String title) {
        this.title = title;
        return self();
    }

    public T leftButton(String text) {
        this.leftButton = text;
        return self();
    }

    public T rightButton(String text) {
        this.rightButton = text;
        return self();
    }

    public T content(View view) {
        this.content = view;
        return self();
    }

    /**
     * Alias of content; whichever content call comes last wins.
     */
    public T setView(View view) {
        return content(view);
    }

    /**
     * Alias of content as well.
     */
    public T customView(View view) {
        return content(view);
    }

    public T cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public T canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return self();
    }

    public T modifier(DialogModifier modifier) {
        this.modifier = modifier;
        return self();
    }

    public T clickListener(ActivityDialog.ButtonClickListener listener) {
        this.clickListener = listener;
        return self();
    }

    public T setListener(ActivityDialog.ButtonClickListener listener) {
        return clickListener(listener);
    }

    public AlertDialog build() {
        // Empty title and buttons are hidden, and no cancel or dismiss listener is passed; each
        // call closes and replaces the alert the owner holds.
        return dialog.showViewDialog(activity, title, leftButton, rightButton, clickListener, content, cancelable,
                canceledOnTouchOutside, null, modifier, true, true, dismissOnLeftClick, dismissOnRightClick, null);
    }

    public AlertDialog show() {
        // Same as build; each call shows a new alert.
        return build();
    }
}
