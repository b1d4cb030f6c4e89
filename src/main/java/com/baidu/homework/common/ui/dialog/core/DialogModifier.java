/*
 * Holds optional overrides that AlertController applies after binding its panel: first the
 * cancelable flag is written onto the dialog, then customModify runs. Subclasses hook in by
 * overriding customModify, which modify always reaches after the cancelable step.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * Hooks that restyle an alert window once its base layout is in place.
 */
public class DialogModifier {

    private ViewCustomizer viewCustomizer;
    /**
     * Null leaves the dialog's own cancelable setting alone.
     */
    private Boolean cancelable;

    public void setViewCustomizer(ViewCustomizer viewCustomizer) {
        this.viewCustomizer = viewCustomizer;
    }

    /**
     * Returns this for chaining; once set, the value overrides the dialog's own cancelable setting
     * every time modify runs.
     */
    public DialogModifier setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Called by the controller after the layout is bound; contentView is the alert panel.
     */
    void modify(AlertController controller, View contentView) {
        if (cancelable != null) {
            controller.getDialog().setCancelable(cancelable);
        }
        customModify(controller, contentView);
    }

    protected void customModify(AlertController controller, View contentView) {
        if (viewCustomizer != null) {
            viewCustomizer.customize(controller, contentView);
        }
    }

    public interface ViewCustomizer {
        void customize(AlertController controller, View window);
    }
}
