/*
 * Extends the modifier hook so a customizer set on the base runs first and the subclass's
 * customizeView second, on the same controller and panel.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * A modifier whose subclasses restyle the alert panel in customizeView.
 */
public abstract class AlertModifier extends DialogModifier {

    @Override
    protected void customModify(AlertController controller, View contentView) {
        super.customModify(controller, contentView);
        customizeView(controller, contentView);
    }

    protected abstract void customizeView(AlertController dialog, View body);
}
