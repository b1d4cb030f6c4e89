package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * Shrunk name of {@link DialogModifier}; c is customModify.
 */
public class a extends DialogModifier {

    @Override
    protected void customModify(AlertController controller, View contentView) {
        c(controller, contentView);
    }

    protected void c(AlertController controller, View contentView) {
        super.customModify(controller, contentView);
    }
}
