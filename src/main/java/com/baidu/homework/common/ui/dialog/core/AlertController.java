/*
 * Stores an alert's title, message, custom view, button texts and flags through plain setters,
 * then builds the screen from them in installContent, which AlertDialog calls from onCreate;
 * setters called after that point change only the fields, not the shown views. installContent
 * inflates the panel, stretches the window to full width with side margins, shows or hides each
 * section, and wires both buttons through bindButton. The modifier is applied last, so anything it
 * changes on the panel overrides the binding done before it.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.lib.R;

/**
 * Inflates the alert panel (title, message or custom view, two buttons) into its dialog and binds
 * the texts, the button clicks and the modifier.
 */
public class AlertController {

    /**
     * Receives the button clicks; the dialog closes afterwards when the matching dismiss flag is
     * set.
     */
    public interface OnButtonClickListener {
        /**
         * right is true for the second button and false for the first.
         */
        void onButtonClick(boolean right);
    }

    private final AlertDialog dialog;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private CharSequence leftText;
    private CharSequence rightText;
    /**
     * By default an empty title or button text hides its view and either button closes the dialog;
     * setTitle and setButtons replace these defaults.
     */
    private boolean hideEmptyTitle = true;
    private boolean hideEmptyButtons = true;
    private boolean dismissOnLeftClick = true;
    private boolean dismissOnRightClick = true;
    private OnButtonClickListener buttonClickListener;
    private DialogModifier modifier;
    /**
     * Null until installContent runs; bindButton looks its buttons up in it, so it must not be
     * called earlier.
     */
    private View panel;

    AlertController(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setTitle(CharSequence title, boolean hideWhenEmpty) {
        this.title = title;
        this.hideEmptyTitle = hideWhenEmpty;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setView(View view) {
        this.customView = view;
    }

    public void setButtons(CharSequence left, CharSequence right, boolean hideWhenEmpty,
                           boolean dismissOnLeftClick, boolean dismissOnRightClick, OnButtonClickListener listener) {
        this.leftText = left;
        this.rightText = right;
        this.hideEmptyButtons = hideWhenEmpty;
        this.dismissOnLeftClick = dismissOnLeftClick;
        this.dismissOnRightClick = dismissOnRightClick;
        this.buttonClickListener = listener;
    }

    public void setModifier(DialogModifier modifier) {
        this.modifier = modifier;
    }

    void installContent() {
        panel = LayoutInflater.from(dialog.getContext()).inflate(R.layout.iknow_alert_dialog, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.iknow_alert_dialog_margin);
        params.leftMargin = margin;
        params.rightMargin = margin;
        dialog.setContentView(panel, params);
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretching the window to MATCH_PARENT after setContentView lets the panel span the
            // screen width, so the margins above leave it inset by the same amount on both sides.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView titleView = panel.findViewById(R.id.iknow_alert_dialog_title_text);
        titleView.setText(title);
        // The title row is hidden only when hiding was asked for and the text is empty; with
        // hideWhenEmpty false, an empty title keeps its row.
        boolean showTitle = !(hideEmptyTitle && TextUtils.isEmpty(title));
        panel.findViewById(R.id.iknow_alert_dialog_title_template).setVisibility(showTitle ? View.VISIBLE : View.GONE);

        TextView messageView = panel.findViewById(R.id.iknow_alert_dialog_content_message);
        messageView.setText(message);
        // No flag applies to the message: null or empty text always collapses it.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        FrameLayout custom = panel.findViewById(R.id.iknow_alert_dialog_custom_content);
        if (customView != null) {
            // A custom view reused from an earlier dialog may still have a parent, and addView
            // would throw on it.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            custom.addView(customView);
        } else {
            custom.setVisibility(View.GONE);
        }

        // Both results decide whether the whole button panel shows: it is hidden only when neither
        // button is visible.
        boolean left = bindButton(R.id.iknow_alert_dialog_button1, leftText, false, dismissOnLeftClick);
        boolean right = bindButton(R.id.iknow_alert_dialog_button2, rightText, true, dismissOnRightClick);
        panel.findViewById(R.id.iknow_alert_dialog_button_panel).setVisibility(left || right ? View.VISIBLE : View.GONE);

        if (modifier != null) {
            modifier.modify(this, panel);
        }
    }

    private boolean bindButton(int id, CharSequence text, final boolean right, final boolean dismiss) {
        // Looked up in the button panel: a custom view may use the same ids for its own buttons.
        TextView button = panel.findViewById(R.id.iknow_alert_dialog_button_panel).findViewById(id);
        // With hideEmptyButtons false, a button with empty text stays visible and clickable.
        boolean visible = !(hideEmptyButtons && TextUtils.isEmpty(text));
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before any dismissal and runs even when the dismiss flag keeps
                // the dialog open.
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(right);
                }
                // isShowing keeps dismiss from being called on a dialog that the listener has
                // already closed.
                if (dismiss && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return visible;
    }
}
